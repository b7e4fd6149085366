/*
 * Stand-in for the SNMP client library's SnmpTarget (not served by any registry): only the members
 * that SnmpGetter calls, handing the SNMP work on to SNMP4J.
 */
package ru.reasy.snmp.beans;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import ru.reasy.snmp.snmp2.SnmpVar;

public class SnmpTarget {

    /** name ... ::= { parent n } */
    private static final Pattern ASSIGNMENT = Pattern.compile(
            "([A-Za-z][\\w-]*)\\s+(?:OBJECT IDENTIFIER|OBJECT-TYPE|OBJECT-IDENTITY|MODULE-IDENTITY)\\b.*?"
                    + "::=\\s*\\{\\s*([A-Za-z][\\w-]*)\\s+(\\d+)\\s*\\}",
            Pattern.DOTALL);

    private final Map<String, String[]> mibNames = new HashMap<>();
    private String targetHost;
    private int snmpVersion;
    private String community;
    private int timeout;
    private OID objectId;

    public void setTargetHost(String targetHost) {
        this.targetHost = targetHost;
    }

    public void setSnmpVersion(int snmpVersion) {
        this.snmpVersion = snmpVersion;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    /** @param timeout seconds */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void loadMibs(String mibFiles) throws IOException {
        for (String file : mibFiles.trim().split("\\s+")) {
            Matcher matcher = ASSIGNMENT.matcher(Files.readString(Paths.get(file)));
            while (matcher.find()) {
                mibNames.put(matcher.group(1), new String[]{matcher.group(2), matcher.group(3)});
            }
        }
    }

    /** a name from the loaded MIBs or a dotted OID; an unknown name leaves no object to ask for */
    public void setObjectID(String objectId) {
        String oid = objectId.matches("\\.?\\d+(\\.\\d+)*") ? objectId.replaceFirst("^\\.", "") : resolve(objectId);
        this.objectId = oid == null ? null : new OID(oid);
    }

    private String resolve(String name) {
        if ("iso".equals(name)) {
            return "1";
        }
        String[] assignment = mibNames.get(name);
        String parent = assignment == null ? null : resolve(assignment[0]);
        return parent == null ? null : parent + "." + assignment[1];
    }

    /** GETNEXT on the current object; moves the object on to the one returned */
    public SnmpVar snmpGetNextVariable() {
        if (objectId == null) {
            return null;
        }
        CommunityTarget<UdpAddress> target = new CommunityTarget<>(
                new UdpAddress(targetHost + "/" + SnmpConstants.DEFAULT_COMMAND_RESPONDER_PORT),
                new OctetString(community));
        target.setVersion(snmpVersion == 1 ? SnmpConstants.version1 : SnmpConstants.version2c);
        target.setTimeout(timeout * 1000L);
        target.setRetries(0);
        PDU pdu = new PDU();
        pdu.setType(PDU.GETNEXT);
        pdu.add(new VariableBinding(objectId));
        try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping())) {
            snmp.listen();
            ResponseEvent<UdpAddress> event = snmp.send(pdu, target);
            PDU response = event.getResponse();
            if (response == null || response.getErrorStatus() != PDU.noError || response.size() == 0
                    || response.get(0).getVariable().isException()) {
                return null;
            }
            objectId = response.get(0).getOid();
            return new SnmpVar(response.get(0).getVariable());
        } catch (IOException e) {
            return null;
        }
    }
}
