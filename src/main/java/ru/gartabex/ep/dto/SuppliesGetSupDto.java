/*
 * Pairs a timestamp string with a float value; Lombok adds accessors, equals, hashCode, toString
 * and a builder.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Data;

@Builder
@Data

public class SuppliesGetSupDto {
    private String timeInsert;
    private float val;

    SuppliesGetSupDto(String timeInsert, float val) {
        this.timeInsert = timeInsert;
        this.val = val;
    }
}
