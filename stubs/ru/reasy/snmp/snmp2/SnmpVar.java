/*
 * Stand-in for the SNMP client library's SnmpVar (not served by any registry): a value read over SNMP4J.
 */
package ru.reasy.snmp.snmp2;

import org.snmp4j.smi.Variable;

public class SnmpVar {

    private final Variable variable;

    public SnmpVar(Variable variable) {
        this.variable = variable;
    }

    public Object toValue() {
        return variable.toString();
    }
}
