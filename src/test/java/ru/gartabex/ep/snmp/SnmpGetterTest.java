/*
 * Reads a printer page counter over SNMP from the local agent, using a MIB file. It also checks
 * the null results for no answer and an unreadable MIB, and the open/closed result of a TCP port
 * scan.
 */
package ru.gartabex.ep.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import ru.gartabex.ep.utils.DeterminType;

/** Needs the printer stand-in that stubs/start brings up: snmpd with stubs/snmpd.conf. */
class SnmpGetterTest {

    @Test
    void readsPageCounterOfPrinter() {
        // The counter value the local agent serves for this MIB.
        assertEquals(48216, SnmpGetter.getDeviceCounter("127.0.0.1", "stubs/printer.mib"));
    }

    @Test
    void noAnswerWithinTimeoutGivesNull() {
        // No agent answers on this second loopback address, so the call must give up and return
        // null within six seconds.
        assertNull(assertTimeout(Duration.ofSeconds(6),
                () -> SnmpGetter.getDeviceCounter("127.0.0.2", "stubs/printer.mib")));
    }

    @Test
    void unreadableMibGivesNull() {
        // A MIB path that cannot be read gives null instead of an exception.
        assertNull(SnmpGetter.getDeviceCounter("127.0.0.1", "stubs/no-such.mib"));
    }

    @Test
    void scanPortTellsOpenFromClosed() throws Exception {
        DeterminType determinType = new DeterminType();
        int closedPort;
        // Port 0 lets the system pick a free port. It counts as open while the socket listens, and
        // as closed once the socket is closed, using the overload with a 1000 ms timeout.
        try (ServerSocket server = new ServerSocket(0)) {
            assertTrue(determinType.scanPort("localhost", server.getLocalPort()));
            closedPort = server.getLocalPort();
        }
        assertFalse(determinType.scanPort("localhost", closedPort, 1000));
    }
}
