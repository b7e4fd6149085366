/*
 * Lombok builder object pairing a TonerColor and float value with a type code and device id.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Data;
import ru.gartabex.ep.TonerColor;

@Data
@Builder
public class ColorSuppliesDto {

  private long id;
  private int type;
  private TonerColor color;
  private float val;
  private int devId;

}
