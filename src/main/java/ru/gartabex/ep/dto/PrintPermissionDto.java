/*
 * Carries one user's named print permissions, saying whether printing, colour printing, duplex and
 * universal resolution are allowed; Jackson builds it through the Lombok builder.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@JsonDeserialize(builder = PrintPermissionDto.PrintPermissionDtoBuilder.class)
public class PrintPermissionDto {
    private Integer id;
    private String username;
    private String permissionName;
    /**
     * Flags missing from JSON stay false, since primitive builder fields start at false.
     */
    private boolean printPermission;
    private boolean colorPrintPermission;
    private boolean duplexPermission;
    private boolean universalResolution;

    @JsonPOJOBuilder(withPrefix = "")
    public static class PrintPermissionDtoBuilder {
    }
}
