/*
 * Decrypts licence data kept as a String. setEncryptString must be called first, or decodeDataFile
 * hits a null and throws NullPointerException.
 */
package ru.gartabex.ep.license;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Расшифровка файла лицензии (AES, 128-битный ключ); байты хранятся строкой ISO-8859-1
 */
public class DecodeAesUtil {

    private String encryptString;

    public void setEncryptString(String encryptString) {
        this.encryptString = encryptString;
    }

    public String decodeDataFile(String key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Plain "AES" takes the provider's default mode and padding; in the standard JDK provider
        // these are ECB with PKCS5 padding.
        Cipher cipher = Cipher.getInstance("AES");
        // ISO-8859-1 maps each char to one byte, so a 16-character key gives a 128-bit key; key
        // lengths other than 16, 24 or 32 bytes fail with InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "AES"));
        byte[] decoded = cipher.doFinal(encryptString.getBytes(StandardCharsets.ISO_8859_1));
        return new String(decoded, StandardCharsets.ISO_8859_1);
    }
}
