/*
 * SNMP connection settings that Jackson fills from JSON through the Lombok builder, calling its
 * field-named methods and then build.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@JsonDeserialize(builder = SnmpConnectParam.SnmpConnectParamBuilder.class)
@Getter
@Setter
public class SnmpConnectParam {
    public enum SnmpVersion {SNMP_V3, SNMP_V2, SNMP_V1};
    public enum AuthProtocol {MD5, SHA, SHA2};
    public enum PrivacyProtocol {AES, DES};

    private String ip;
    private SnmpVersion snmpVersion;
    /**
     * Primitive, so an omitted port stays 0 rather than null.
     */
    private int port;
    private String login;
    private String authPassphrase;
    private String privPassphrase;
    private AuthProtocol authProtocol;
    private PrivacyProtocol privacyProtocol;
    /**
     * Primitive as well; unset, the timeout is 0.
     */
    private long timeoutMillis;

    /**
     * Empty body: Lombok generates the builder, and the annotation only tells Jackson its method
     * naming.
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class SnmpConnectParamBuilder{
    }
}
