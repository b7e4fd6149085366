/*
 * Device group with id and name; Jackson builds it through the Lombok builder, whose unprefixed
 * methods match JSON field names.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@JsonDeserialize(builder = DeviceGroup.DeviceGroupBuilder.class)
public class DeviceGroup {
    private Integer id;
    private String name;

    @JsonPOJOBuilder(withPrefix = "")
    public static class DeviceGroupBuilder {
    }
}
