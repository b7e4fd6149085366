/*
 * Lombok-built holder grouping a unit's type, color and nameRus with its supplies list; Jackson
 * omits null or empty fields when writing it.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Builder;
import lombok.Data;

import java.util.List;

@Data
@Builder
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SuppliesUnit {
    private String type;
    private String color;
    private String nameRus;
    private List<SuppliesGetSupDto> supplies;
}
