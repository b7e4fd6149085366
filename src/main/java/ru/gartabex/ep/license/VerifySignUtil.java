/*
 * Checks and strips an RSA signature at the end of a byte array: the last signLength bytes are the
 * signature and everything before them is the signed data.
 */
package ru.gartabex.ep.license;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/**
 * Проверка подписи SHA256withRSA, которой оканчиваются расшифрованные данные лицензии
 */
public class VerifySignUtil {

    private final PublicKey publicKey;

    public VerifySignUtil(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public boolean verify(byte[] data) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        int signLength = signLength();
        // For example, with 300 bytes and a 2048-bit key, bytes 0 to 43 are checked against bytes
        // 44 to 299. Input shorter than the signature makes dataLength negative, and the call
        // throws.
        int dataLength = data.length - signLength;
        signature.update(data, 0, dataLength);
        return signature.verify(data, dataLength, signLength);
    }

    /**
     * Данные без подписи
     */
    public byte[] devideHash(byte[] data) {
        return Arrays.copyOf(data, data.length - signLength());
    }

    private int signLength() {
        // The length is the modulus size in whole bytes, rounded up: a 2048-bit modulus gives
        // (2048 + 7) / 8 = 256. A key that is not RSA fails the cast.
        return (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
    }
}
