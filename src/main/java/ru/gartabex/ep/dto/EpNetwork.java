/*
 * Describes a named network address range, held both as strings and as numeric bounds, with an
 * active flag and a default device group. Lombok supplies the accessors, toString and the builder
 * that Jackson deserializes through.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@JsonDeserialize(builder = EpNetwork.EpNetworkBuilder.class)
@ToString
public class EpNetwork {
    private Long netId;
    private String netStartString;
    private String netEndString;
    /**
     * The numeric and string bounds are separate fields, and nothing here keeps them in agreement.
     */
    private Long netStart;
    private Long netEnd;
    private String name;
    private Boolean isActive;
    private DeviceGroup defaultGroup;

    @JsonPOJOBuilder( withPrefix = "")
    public static class EpNetworkBuilder {
    }
}
