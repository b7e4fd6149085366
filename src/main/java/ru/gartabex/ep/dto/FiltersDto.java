/*
 * Groups list-valued filter criteria by vendor, technology, format and colours. Lists left unset
 * in the builder stay null.
 */
package ru.gartabex.ep.dto;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class FiltersDto {
  private List<String> vendor;
  private List<String> technology;
  private List<String> format;
  private List<String> colors;
}
