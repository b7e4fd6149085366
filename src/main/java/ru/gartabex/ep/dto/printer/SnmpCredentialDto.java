/*
 * Carries the SNMP access settings for one printer: protocol version, community string and the v3
 * user, password and encryption fields. Jackson reads it from JSON through the Lombok builder
 * instead of setters.
 */
package ru.gartabex.ep.dto.printer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
@JsonDeserialize(builder = SnmpCredentialDto.SnmpCredentialDtoBuilder.class)
public class SnmpCredentialDto {

    private long printerId;
    private String version;
    private String community;
    private String v3Username;
    private String v3Password;
    private String v3PasswordHash;
    private String v3EncryptPassword;
    private String v3EncryptPasswordHash;
    /**
     * Builder.Default keeps 161 whenever neither the builder nor the JSON supplies a port.
     */
    @Builder.Default
    private int port = 161;

    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class SnmpCredentialDtoBuilder { }
}
