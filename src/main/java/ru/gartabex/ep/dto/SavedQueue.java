/*
 * Queue settings object made through a Lombok builder; Jackson reads JSON by calling the builder's
 * unprefixed, field-named methods and then build, so no no-arg constructor is needed.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@JsonDeserialize(builder = SavedQueue.SavedQueueBuilder.class)
@Getter
@Setter
public class SavedQueue {
    private Integer id;
    private String queueName;
    private Integer counter;
    private Boolean direct;

    private Integer printer;
    /**
     * Primitive, so it stays false when JSON omits it.
     */
    private boolean active;
    private Integer type;

    private Device device;

    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class SavedQueueBuilder{

    }
}
