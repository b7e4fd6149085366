/*
 * Sends real mail through CommonEmailServiceImpl to the GreenMail server and checks subject,
 * sender, recipients and body. The daily report test fills three log tables with rows inside and
 * outside the last day and expects only the recent rows to be counted.
 */
package ru.gartabex.ep.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;

import jakarta.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.jdbc.core.JdbcTemplate;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.gartabex.ep.TestDb;

class CommonEmailServiceImplTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    private final JdbcTemplate jdbcTemplate = TestDb.jdbcTemplate();
    private final CommonEmailServiceImpl mailService = TestDb.mailService(jdbcTemplate);

    /**
     * Inserts recent rows at 1, 2 and so on up to recent hours old, plus one row two days old
     * outside the daily window. For example, recent 2 gives rows at -1h, -2h and -2d, and a daily
     * count of 2.
     */
    private void insert(String sql, int recent) {
        for (int i = 0; i < recent; i++) {
            jdbcTemplate.update(sql, LocalDateTime.now().minusHours(i + 1));
        }
        jdbcTemplate.update(sql, LocalDateTime.now().minusDays(2));
    }

    @Test
    void dailyReportCountsLastDayRows() throws Exception {
        // Truncating first makes these the only rows counted. It also empties tables that other
        // tests may share.
        jdbcTemplate.execute("TRUNCATE suppliesLog, alertLog, counterLog");
        insert("INSERT INTO suppliesLog (devId, timeInsert) VALUES (1, ?)", 2);
        insert("INSERT INTO alertLog (hrDeviceIndex, TimeInsert) VALUES (1, ?)", 1);
        insert("INSERT INTO counterLog (idDev, timeSetValue, counterValue) VALUES (1, ?, 100)", 3);

        mailService.sendSimpleMessageForSchemasInfo("admin@example.com");

        MimeMessage message = greenMail.getReceivedMessages()[0];
        assertEquals("Info Message", message.getSubject());
        assertEquals("admin@example.com", message.getAllRecipients()[0].toString());
        assertEquals(TestDb.FROM, message.getFrom()[0].toString());
        // Line endings are normalised because the message arrives with CRLF separators.
        assertEquals("SuppliesLog schema count for daily period 2 lines.\n"
                + "AlertLog schema count for daily period 1 lines.\n"
                + "CounterLog schema count for daily period 3 lines.", message.getContent().toString().replace("\r\n", "\n"));
    }

    @Test
    void simpleAndNewsletterMails() throws Exception {
        mailService.sendSimpleMessage("admin@example.com", "Toner low", "Change the cartridge");
        MimeMessage simple = greenMail.getReceivedMessages()[0];
        assertEquals("Toner low", simple.getSubject());
        assertEquals("Change the cartridge", simple.getContent().toString());
        assertEquals(TestDb.FROM, simple.getFrom()[0].toString());

        mailService.newsletterInfoMessage("News", "Newsletter", "a@example.com", "b@example.com");
        // The total of three is the earlier simple mail plus one delivery for each newsletter
        // address.
        assertEquals(3, greenMail.getReceivedMessages().length);
        for (String address : new String[]{"a@example.com", "b@example.com"}) {
            MimeMessage[] received = greenMail.getReceivedMessagesForDomain(address);
            assertEquals(1, received.length);
            assertEquals("Newsletter", received[0].getSubject());
        }
    }
}
