/*
 * Additional counter attached to the device with id deviceId, holding its last read value and when
 * it was added. Jackson builds instances through the Lombok builder instead of the setters.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@JsonDeserialize(builder = DeviceAdditionalCounter.DeviceAdditionalCounterBuilder.class)
public class DeviceAdditionalCounter {

    private String oid;

    private Long counterId;

    private String counterComment;

    private int counterType;

    private long deviceId;

    /**
     * BigDecimal keeps the counter value exact, without rounding.
     */
    private BigDecimal lastCounterValue;

    private LocalDateTime addedDate;

    /**
     * An empty prefix lets Jackson match JSON property names directly to builder methods such as
     * oid(...) instead of withOid(...).
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class DeviceAdditionalCounterBuilder {
    }
}
