/*
 * Tests licence loading, licence checks and the mail sent when a licence is about to end. LICENSE
 * is built from JSON with three functions: one with plenty of time left, one already expired, and
 * one ending in five days. Mails go through TestDb's service to the GreenMail server that this
 * class registers.
 */
package ru.gartabex.ep.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import jakarta.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.gartabex.ep.TestDb;
import ru.gartabex.ep.utils.GetString;

class LicenseUtilSrvTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    /**
     * The mail service lets checkLicense send its ending notice to TestDb.RESPONSIBLE.
     */
    private final LicenseUtilSrv licenseUtilSrv = new LicenseUtilSrv(TestDb.mailService(TestDb.jdbcTemplate()));

    /**
     * Builds one function entry in the licence JSON, with its end date in the seconds-precision
     * pattern the parser reads.
     */
    private static String function(String id, LocalDateTime end, int useCount) {
        return "\"" + id + "\": {\"functionDuration\": \"" + end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                + "\", \"useCount\": " + useCount + ", \"functionName\": \"" + id + " module\", \"functionId\": \"" + id + "\"}";
    }

    /**
     * The extra hour keeps the CounterService end more than five whole days away while the tests
     * run, so the notice says 5 days, not 4.
     */
    private static final LicenseObj LICENSE = LicenseObjFormationSrv.getLicenceObjFromJson("{\"functions\": {"
            + function("SuppliesService", LocalDateTime.now().plusDays(100), 10) + ", "
            + function("AlertService", LocalDateTime.now().minusDays(1), 10) + ", "
            + function("CounterService", LocalDateTime.now().plusDays(5).plusHours(1), 10) + "}}");

    @Test
    void licenceFileMissingOrNotVerifiedGivesNull() throws Exception {
        Path dataLic = Path.of("data.lic");
        // data.lic is read from the working directory. Checking that it is absent first stops the
        // finally block from deleting a real licence.
        assertFalse(Files.exists(dataLic));
        assertNull(LicenseUtilSrv.getLicense());
        try {
            // Neither a block of zero bytes nor plain text passes verification, so getLicense
            // returns null for both.
            Files.write(dataLic, new byte[512]);
            assertNull(LicenseUtilSrv.getLicense());
            Files.write(dataLic, "not a licence".getBytes());
            assertNull(LicenseUtilSrv.getLicense());
        } finally {
            Files.delete(dataLic);
        }
    }

    @Test
    void checkLicenseByUseCountAndDate() {
        // A use count of 10 passes against a useCount of 10 and 11 fails, so the limit is
        // inclusive. A qualified class name finds the entry keyed by its simple name.
        assertTrue(licenseUtilSrv.checkLicense(10, LICENSE, "ru.gartabex.ep.service.SuppliesService", true));
        assertFalse(licenseUtilSrv.checkLicense(11, LICENSE, "ru.gartabex.ep.service.SuppliesService", true));
        // An end time that has already passed fails whatever the count.
        assertFalse(licenseUtilSrv.checkLicense(1, LICENSE, "ru.gartabex.ep.service.AlertService", false));
        // A function with no entry in the licence fails.
        assertFalse(licenseUtilSrv.checkLicense(1, LICENSE, "ru.gartabex.ep.service.ReportService", true));
        // None of these checks sends mail: the valid function is far from its end date.
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    void endingLicenceIsMailedOnlyWhenAsked() throws Exception {
        // A bare key finds the entry too. With the last argument false, no notice is sent even
        // though the licence ends soon.
        assertTrue(licenseUtilSrv.checkLicense(3, LICENSE, "CounterService", false));
        assertEquals(0, greenMail.getReceivedMessages().length);

        // With true, exactly one mail goes from FROM to RESPONSIBLE. Its body names the function
        // and says "через 5 дней".
        assertTrue(licenseUtilSrv.checkLicense(3, LICENSE, "ru.gartabex.ep.service.CounterService", true));
        MimeMessage[] messages = greenMail.getReceivedMessages();
        assertEquals(1, messages.length);
        assertEquals(TestDb.RESPONSIBLE, messages[0].getAllRecipients()[0].toString());
        assertEquals(TestDb.FROM, messages[0].getFrom()[0].toString());
        String body = messages[0].getContent().toString();
        assertTrue(body.contains("CounterService") && body.contains("через 5 дней"), body);
    }

    @Test
    void licenceObjJsonRoundTrip() {
        // The end date, use count and name all survive writing the licence object to JSON and
        // reading it back.
        String json = LicenseObjFormationSrv.getJsonLicenceObj(LICENSE);
        LicenseObj read = LicenseObjFormationSrv.getLicenceObjFromJson(json);
        assertEquals(LICENSE.getFunctions().keySet(), read.getFunctions().keySet());
        FunctionObj counter = read.getFunctions().get("CounterService");
        assertEquals(LICENSE.getFunctions().get("CounterService").getFunctionDuration(), counter.getFunctionDuration());
        assertEquals(10, counter.getUseCount());
        assertEquals("CounterService module", counter.getFunctionName());
    }

    @Test
    void usbKeyAbsentAndMd5() {
        // Without a key device attached, authorization returns false.
        assertFalse(new GetString().startAutarization(false));
        // md5Custom returns lower-case hex, here the expected digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", GetString.md5Custom("abc"));
    }
}
