/*
 * Carries a check outcome: success flag, message and Device, built via Lombok.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class CheckRs {
    private boolean success;
    private String message;
    private Device device;
}
