/*
 * Loads the license from data.lic in the working directory, verifies it and reports per-service
 * license status. getLicense reads the file as ISO-8859-1 text and stores it in the shared
 * DecodeAesUtil; verify then decrypts it and checks its signature with a VerifySignUtil built from
 * the certificate's public key. Only after that succeeds is the decrypted data passed through
 * devideHash and parsed into a LicenseObj. checkLicense finds the service's FunctionObj, can email
 * a warning near expiry, and fails on a missing function, an expired one or too few allowed
 * devices.
 */
package ru.gartabex.ep.license;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import ru.gartabex.ep.service.CommonEmailServiceImpl;
import ru.gartabex.ep.utils.GetFieldsSrv;

@Service
public class LicenseUtilSrv {
    private static Logger log = LoggerFactory.getLogger(LicenseUtilSrv.class);

    /**
     * Shared by every call: getLicense stores the file content here, so verify works only on the
     * data set by the latest getLicense call.
     */
    private static final DecodeAesUtil decodeAesUtil;
    private static final VerifySignUtil verifySignUtil;
    private static final String key;

    private final CommonEmailServiceImpl commonEmailService;

    private static final String encodedKeyData = "101,77,109,57,107,83,68,87,85,10,97,77,81,75,111,70,85,55,104,73,101,75,55,69,85,90,77,55,66,65,99,110,48,115,66,51,120,111,68,83,76,102,97,99,78,70,70,102,55,43,106,121,83,77,49,97,98,120,106,121,73,84,116,82,74,73,75,48,78,108,48,89,85,56,10,79,119,56,70,55,74,82,110,72,52,88,103,48,74,103,66,89,54,52,43,117,122,56,120,66,88,90";

    static {
        decodeAesUtil = new DecodeAesUtil();
        // Built once at class load, so every signature check uses the key taken from the
        // certificate bytes.
        verifySignUtil = new VerifySignUtil(getPublicKeyFromCertificate());
        key = "thisisa128bitkey";
    }

    public LicenseUtilSrv(CommonEmailServiceImpl commonEmailService) {
        this.commonEmailService = commonEmailService;
    }

    /**
     * Returns null both when data.lic is missing and when verification fails; other read errors
     * propagate as IOException.
     */
    public static LicenseObj getLicense() throws IOException, NoSuchPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, BadPaddingException, InvalidKeyException {
        byte[] bytefromDataLic = null;
        String dataLicString = null;
        try {
            bytefromDataLic = Files.readAllBytes(Paths.get("data.lic"));
            dataLicString = new String(bytefromDataLic, StandardCharsets.ISO_8859_1);
        }
        catch (NoSuchFileException e) {
            log.error("Certificate file not found");
        }

        decodeAesUtil.setEncryptString(dataLicString);

        if (dataLicString != null) {
            if (verify()) {
                log.info("Сертефикат проверен");

                // Decrypts again with the same key, turns the text into ISO-8859-1 bytes, passes
                // them through devideHash and parses the resulting string as license JSON.
                LicenseObj getFromDataObjFromDataLic = LicenseObjFormationSrv.getLicenceObjFromJson(
                        new String (verifySignUtil.devideHash(
                                decodeAesUtil.decodeDataFile(key).getBytes(StandardCharsets.ISO_8859_1)
                        ))
                );

                return getFromDataObjFromDataLic;
            }
        }
        log.info("Сертефикат не прошел проверку");
        return null;
    }

    public static byte[] getCertificate() {
        return GetFieldsSrv.getCertByte();
    }

    /**
     * Decrypts the stored string with the fixed key and checks the signature on its ISO-8859-1
     * bytes; any exception from decoding or verification is logged and yields false.
     */
    public static boolean verify() {
        try {
            return verifySignUtil.verify(
                    decodeAesUtil.decodeDataFile(key).getBytes(StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            log.error("Error verify certificate", e);
        };
        return false;
    }

    /**
     * Parses the bytes from GetFieldsSrv.getCertByte as an X.509 certificate and returns its
     * public key, or null after printing the stack trace if anything fails.
     */
    public static PublicKey getPublicKeyFromCertificate() {
        PublicKey key = null;
        try {
            byte[] bFromSertificate = GetFieldsSrv.getCertByte();
            InputStream is1 = new ByteArrayInputStream(bFromSertificate);
            CertificateFactory fact = CertificateFactory.getInstance("X.509");
            Certificate certificateFromCode = fact.generateCertificate(is1);
            key = certificateFromCode.getPublicKey();
        } catch(Exception exp) {
            exp.printStackTrace();
        }
        return key;
    }

    /**
     * Returns true only when the service has a FunctionObj whose end time is still ahead and whose
     * useCount is at least devCount. Example: useCount 10 with devCount 12 fails; devCount 10
     * passes with 0 devices left.
     */
    public boolean checkLicense(int devCount, LicenseObj licenseObj, String serviceName, boolean sendMessage) {
        FunctionObj functionObj = getFuncObjFromFuncMap(licenseObj, serviceName);

        boolean resulCheck = true;

        // Keeps the text after the last dot, so a.b.PrinterService becomes PrinterService; a name
        // without a dot stays whole because lastIndexOf gives -1 and adding 1 gives 0.
        String className = serviceName.substring(serviceName.lastIndexOf(".") +1);

        if (sendMessage) {
            // Fires once now is past the point 14 days before expiry, which includes already
            // expired functions, so the day count sent can be zero or negative. ChronoUnit counts
            // whole days, so 10.5 days ahead is sent as 10.
            if (functionObj != null && LocalDateTime.now().isAfter(functionObj.getFunctionDuration().minusDays(14))) {
                commonEmailService.sendEmailAboutEndingLicensePeriod(
                        functionObj,
                        ChronoUnit.DAYS.between(
                                LocalDateTime.now(),
                                functionObj.getFunctionDuration()));
                log.info("Направлено письмо о подходе даты окончания лицензии в сервисе " + className);
            }
        }

        if (functionObj != null && functionObj.getFunctionDuration().isAfter(LocalDateTime.now())) {
            log.info("Лицензия сервиса " + className + " действительна");
            if (functionObj.getUseCount() < devCount) {
                log.info("Привышено колличество устройств для сервиса " + className);
                resulCheck = false;
            } else {
                log.info("Колличество доступных устройств для сервиса " + className + ": " + (functionObj.getUseCount() - devCount));
            }
        } else {
            if (functionObj == null) {
                log.info("Лицензия сервиса " + className + " отсутствует");
            } else {
                log.info("Лицензия сервиса " + className + " истекла");
            }
            resulCheck = false;
        }

        return resulCheck;
    }

    /**
     * Scans every entry and keeps the last whose functionId equals the simple class name, so with
     * duplicate ids the later one in the map's iteration order wins; no match returns null.
     */
    public static FunctionObj getFuncObjFromFuncMap (LicenseObj licenseObj, String serviceName) {
        FunctionObj functionObj = null;

        String className = serviceName.substring(serviceName.lastIndexOf(".") +1);

        for (Map.Entry<String, FunctionObj> func : licenseObj.getFunctions().entrySet()) {
            if (func.getValue().getFunctionId().equals(className)) {
                functionObj = func.getValue();
            }
        }
        return functionObj;
    }

}
