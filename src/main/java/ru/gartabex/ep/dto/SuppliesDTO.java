/*
 * Mutable holder for one supply record; Lombok generates getters, setters, toString, a builder, an
 * empty constructor and an all-fields constructor.
 */
package ru.gartabex.ep.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Builder
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class SuppliesDTO {

    private Long id;
    private Long devId;
    private String type;
    private String color;
    /**
     * The boxed field types let a value stay null when it is left unset.
     */
    private Double val;
    private String description;
    private String sn;
    private Date timeInsert;
    private Integer nomenclatureId;
}
