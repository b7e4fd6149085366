/*
 * Lombok builder and accessors carry one device's port, protocol and date-format settings.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class PrinterConnectionDetailDto {
    private int deviceId;
    private String devicePort;
    private String protocol;
    private String dateFormat;
}
