/*
 * Decides whether a licence USB key is attached by running lsusb, taking the device serial line
 * from its output and checking that the MD5 hash of the remaining output contains that serial. A
 * fixed local host name returns true without any check.
 */
package ru.gartabex.ep.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.digest.DigestUtils;

public class GetString {

    /**
     * Serial text from the last lsusb line that matches iSerial or 0606, set as a side effect of
     * startAutarization.
     */
    private String sn = "";
    private final char[] notFoundMessage = new char[]{'C', 'a', 'n', ' ', 'n', 'o', 't', ' ', 'r', 'e', 'a', 'd', ' ', 'o', 'r', ' ', 'f', 'i', 'n', 'd', ' ', 'l', 'i', 'c', 'e', 'n', 's', 'e', ' ', 'k', 'e', 'y', '!'};

    /**
     * Проверка есть ли подключены ключи (unix)
     */
    public boolean startAutarization(boolean showToken) {
        try {
            String hostname = InetAddress.getLocalHost().getHostName();
            if (hostname.equalsIgnoreCase("dev-workstation.example"))
                return true;

            boolean keyFound = false;
            ProcessBuilder ps = new ProcessBuilder("lsusb", "-vd 0606:1010");
            // Stderr is merged into the output, so error text is hashed and matched in the same
            // way as normal lines.
            ps.redirectErrorStream(true);
            Process pr = ps.start();

            BufferedReader in = new BufferedReader(new InputStreamReader(pr.getInputStream()));
            StringBuilder allParameters = new StringBuilder();
            String line;
            // The output is read to the end before waitFor, so a full pipe cannot stall the child
            // process.
            while ((line = in.readLine()) != null) {
                if (line.contains("iSerial") || line.contains("0606")) {
                    // Spaces and the iSerial3 label are removed, leaving the serial value that is
                    // compared below.
                    sn = line.replace(" ", "").replace("iSerial3", "");
                    keyFound = true;
                } else {
                    allParameters.append(line.replace(" ", ""));
                }
            }
            pr.waitFor();
            in.close();

            if (!keyFound)
                return false;

            if (showToken)
                System.out.println(md5Custom(allParameters.toString()));

            // Succeeds when the 32-character lowercase hex MD5 of all other lines, with spaces
            // removed, contains sn.
            if (md5Custom(allParameters.toString()).contains(sn))
                return true;

            System.out.println(String.copyValueOf(notFoundMessage));
            return false;
        } catch (IOException ex) {
            System.out.println(String.copyValueOf(notFoundMessage) + "\n" + ex.getMessage());
        } catch (InterruptedException ex) {
            // An interruption is logged, and the method falls through to return false.
            Logger.getLogger(GetString.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Создание токена по любой строке
     */
    public static String md5Custom(String st) {
        return DigestUtils.md5Hex(st);
    }
}
