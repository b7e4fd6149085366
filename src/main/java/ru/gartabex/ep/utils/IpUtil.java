package ru.gartabex.ep.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class IpUtil {

    /**
     * Метод конвертирует long в Ip
     *
     * @param ip long
     * @return String ip address
     */
    public static String long2ip(long ip) {
        String ipAddress = null;
        try {
            // Only the low 32 bits count. The byte cast keeps the low 8 bits of each shift, so the
            // top byte needs no mask.
            InetAddress address = InetAddress.getByAddress(new byte[]{
                    (byte) (ip >> 24),
                    (byte) (ip >> 16 & 0xff),
                    (byte) (ip >> 8 & 0xff),
                    (byte) (ip & 0xff)});
            ipAddress = address.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return ipAddress;
    }

    /**
     * Метод конвертирует Ip в long
     *
     * @param ipAddress String
     * @return long ip
     */
    public static long ip2long(String ipAddress) {
        long ip = 0;
        try {
            byte[] bytes = InetAddress.getByName(ipAddress).getAddress();
            // getInt is signed, so a first octet of 128 or more would go negative; the mask gives
            // 0..4294967295. Only the first 4 bytes are read, and an unresolved name returns 0.
            ip = ByteBuffer.wrap(bytes).getInt() & 0xFFFFFFFFL;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

}
