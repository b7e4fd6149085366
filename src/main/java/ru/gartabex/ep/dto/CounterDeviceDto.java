/*
 * Device counter value with its set time kept as a String.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class CounterDeviceDto {

  private int idDev;
  private String timeSetValue;
  private int counterValue;
}
