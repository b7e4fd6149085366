/*
 * Holds a device with begin, end and difference counters as nullable Longs.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CounterReportItem {

  private Device device;
  private Long begin;
  private Long end;
  private Long different;
}
