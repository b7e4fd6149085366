/*
 * Plain mutable data holder; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package ru.gartabex.ep.dto;

import lombok.Data;

@Data
public class LineChanget {
    String timeSupChange;
    double prevSupVal;
    double actualSupVal;
    String oldSn;
    String newSn;
}
