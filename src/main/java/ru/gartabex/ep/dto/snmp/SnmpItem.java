/*
 * Holds one SNMP variable as its type, OID and string value; Jackson deserializes it through the
 * Lombok builder.
 */
package ru.gartabex.ep.dto.snmp;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@JsonDeserialize(builder = SnmpItem.SnmpItemBuilder.class)
@NoArgsConstructor
@AllArgsConstructor
public class SnmpItem {

    SnmpVarType type;
    String oid;
    String value;

    /**
     * An empty prefix makes JSON keys map onto builder methods named exactly like the fields.
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class SnmpItemBuilder { }
}
