/*
 * Nomenclature record exchanged as JSON: Jackson builds it through the Lombok builder instead of a
 * constructor, and serialization omits null fields.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Data;

import java.time.LocalDateTime;

@Builder
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = NomenclatureDto.NomenclatureDtoBuilder.class)
public class NomenclatureDto {
    private Long id;
    private String article;
    private String itemName;
    private String barCode;
    private String vendor;
    private Integer type;
    private String customDescription;
    private LocalDateTime addDate;
    private LocalDateTime modifyDate;
    private Long deviceId;

    /**
     * Empty prefix lets Jackson match JSON property names to the builder methods, which Lombok
     * names exactly like the fields without a "with" prefix.
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class NomenclatureDtoBuilder {
    }
}
