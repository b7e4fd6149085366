package ru.gartabex.ep.snmp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.reasy.snmp.beans.SnmpTarget;
import ru.reasy.snmp.snmp2.SnmpVar;

public class SnmpGetter {

    private static Logger log = LoggerFactory.getLogger(SnmpGetter.class);
    /**
     * Shared by every call, so changing it affects all later requests.
     */
    public static int snmpVersion = 2;

    /**
     * Метод получения счетчика с устройства через SNMP
     * @param ip - Ip аддрес устройства
     * @param path - путь к MIB файлу устройства
     * @return - Счетчик устройства или null
     */
    public static Integer getDeviceCounter(String ip, String path) {
        SnmpTarget target = new SnmpTarget();
        target.setTargetHost(ip);
        target.setSnmpVersion(snmpVersion);
        target.setCommunity("public");
        target.setTimeout(2);
        Integer counter = null;

        try {
            // A failure to load MIBs is only logged; the lookup below still runs.
            target.loadMibs(path);
        } catch (Exception e) {
            log.error("Error load mibs", e);
        }
        target.setObjectID("prtMarkerLifeCount"); // black & white

        SnmpVar res = target.snmpGetNextVariable();

        // parseInt throws NumberFormatException for a non-decimal value or one outside int range;
        // null is returned only when both lookups return null.
        if(res != null)
            counter = Integer.parseInt(res.toValue().toString()); // black printer devise

        else { // color
            res = target.snmpGetNextVariable();
            if(res != null)
                counter = Integer.parseInt(res.toValue().toString());
        }

        return counter;
    }

}
