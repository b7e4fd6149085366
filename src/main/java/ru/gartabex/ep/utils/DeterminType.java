/*
 * Checks whether a TCP port on a host accepts a connection within a timeout and reports the
 * outcome as a boolean.
 */
package ru.gartabex.ep.utils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeterminType {

    private static final int DEFAULT_TIMEOUT = 200;
    private static final Logger logger      = LoggerFactory.getLogger(DeterminType.class);

    /**
     *
     * @param adrIp - ip адрес
     * @param port - порт
     * @param timeOut - ожидание
     * @return результа проверки
     */
    public boolean scanPort(String adrIp, int port, int timeOut){
        InetAddress adr;
        try {
            adr = InetAddress.getByName(adrIp);
            Socket sc = new Socket();
            // The timeout is in milliseconds. Reaching return true means the connect succeeded,
            // while an unknown host, a refusal or a timeout throws, is logged at debug level and
            // gives false.
            sc.connect(new InetSocketAddress(adr, port), timeOut);
            if(sc.isConnected()) {
                sc.close();
            }
            return true;
        }
        catch (Exception E) {
            logger.debug("Ошибка класса DeterminType, метод scanPort " + adrIp);
            return false;
        }
    }

    /**
     * Uses the 200 ms default timeout.
     */
    public  boolean scanPort(String adrIp, int port){
        return  scanPort( adrIp,  port, DEFAULT_TIMEOUT);
    }
}
