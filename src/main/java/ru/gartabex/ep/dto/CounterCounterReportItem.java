/*
 * Flattens a CounterReportItem to device id, name and difference, and lets Jackson build instances
 * through the Lombok builder.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@JsonDeserialize(builder = CounterCounterReportItem.CounterCounterReportItemBuilder.class)
public class CounterCounterReportItem {

  @JsonProperty("devid")
  private long devId;
  @JsonProperty("devname")
  private String devName;
  private long fn;

  /**
   * Unboxing getDifferent into the primitive fn throws NullPointerException when it is null, as
   * does a null device.
   */
  public static CounterCounterReportItem map(CounterReportItem item) {
    return CounterCounterReportItem.builder()
        .devId(item.getDevice().getId())
        .devName(item.getDevice().getName())
        .fn(item.getDifferent())
        .build();
  }

  /**
   * With an empty prefix, Jackson treats builder methods such as fn(...) as property setters.
   */
  @JsonPOJOBuilder(withPrefix = "")
  public static class CounterCounterReportItemBuilder {

  }

}
