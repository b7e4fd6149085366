/*
 * Holds one recorded value of a counter with its identifier and the time it was taken, as a
 * mutable bean that can also be assembled through a fluent builder. Jackson reads JSON by calling
 * the builder's unprefixed methods for each property and then build(), which hands the collected
 * values to the all-arguments constructor. Other code can create it directly or change it through
 * the setters.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Points Jackson at the nested builder instead of the no-argument constructor and setters, so JSON
 * input always goes through the builder.
 */
@JsonDeserialize(builder = DeviceAdditionalCounterHistory.DeviceAdditionalCounterHistoryBuilder.class)
public class DeviceAdditionalCounterHistory {

    private Long counterId;
    private BigDecimal counterValue;
    private LocalDateTime counterValueDate;

    /**
     * Each call returns a fresh builder with all three fields null, and any field left unset stays
     * null in the built object.
     */
    public static DeviceAdditionalCounterHistory.DeviceAdditionalCounterHistoryBuilder builder() {
        return new DeviceAdditionalCounterHistory.DeviceAdditionalCounterHistoryBuilder();
    }

    public Long getCounterId() {
        return this.counterId;
    }

    public BigDecimal getCounterValue() {
        return this.counterValue;
    }

    public LocalDateTime getCounterValueDate() {
        return this.counterValueDate;
    }

    public void setCounterId(final Long counterId) {
        this.counterId = counterId;
    }

    public void setCounterValue(final BigDecimal counterValue) {
        this.counterValue = counterValue;
    }

    public void setCounterValueDate(final LocalDateTime counterValueDate) {
        this.counterValueDate = counterValueDate;
    }

    public DeviceAdditionalCounterHistory() {
    }

    public DeviceAdditionalCounterHistory(Long counterId, BigDecimal counterValue, LocalDateTime counterValueDate) {
        this.counterId = counterId;
        this.counterValue = counterValue;
        this.counterValueDate = counterValueDate;
    }

    /**
     * An empty prefix makes Jackson match JSON property names such as counterValue directly to
     * builder methods of the same name.
     */
    @JsonPOJOBuilder(
            withPrefix = ""
    )
    public static class DeviceAdditionalCounterHistoryBuilder {
        private Long counterId;
        private BigDecimal counterValue;
        private LocalDateTime counterValueDate;

        DeviceAdditionalCounterHistoryBuilder() {
        }

        public DeviceAdditionalCounterHistory.DeviceAdditionalCounterHistoryBuilder counterId(Long counterId) {
            this.counterId = counterId;
            return this;
        }

        public DeviceAdditionalCounterHistory.DeviceAdditionalCounterHistoryBuilder counterValue(BigDecimal counterValue) {
            this.counterValue = counterValue;
            return this;
        }

        public DeviceAdditionalCounterHistory.DeviceAdditionalCounterHistoryBuilder counterValueDate(LocalDateTime counterValueDate) {
            this.counterValueDate = counterValueDate;
            return this;
        }

        /**
         * Performs no checks, so null or missing values pass straight into the constructor.
         */
        public DeviceAdditionalCounterHistory build() {
            return new DeviceAdditionalCounterHistory(this.counterId, this.counterValue, this.counterValueDate);
        }

        @Override
        public String toString() {
            return "DeviceAdditionalCounterHistory.DeviceAdditionalCounterHistoryBuilder(counterId=" + this.counterId + ", counterValue=" + this.counterValue + ", counterValueDate=" + this.counterValueDate + ")";
        }
    }
}
