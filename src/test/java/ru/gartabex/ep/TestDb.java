/*
 * Builds the shared fixtures that the other test classes wire by hand. It gives a JdbcTemplate on
 * the local ep PostgreSQL database, and a CommonEmailServiceImpl whose sender, property source and
 * report DAO are all set up to match that database and the GreenMail SMTP server each mail test
 * registers.
 */
package ru.gartabex.ep;

import java.util.Map;

import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mail.javamail.JavaMailSenderImpl;

import com.icegreen.greenmail.util.ServerSetupTest;

import ru.gartabex.ep.service.CommonEmailServiceImpl;
import ru.gartabex.ep.service.ReportServiceDao;
import ru.linologi.core.scp.srv.ParamLoadSrv;

/** The ep database that stubs/start brings up, and the mail service on GreenMail's test SMTP port. */
public final class TestDb {

    /**
     * Sender address that the mail service reads from its properties. Mail tests compare the From
     * header with this value.
     */
    public static final String FROM = "eyeprint@example.com";
    /**
     * Recipient for licence-ending notices. LicenseUtilSrvTest expects that mail to arrive at this
     * address.
     */
    public static final String RESPONSIBLE = "responsible@example.com";

    private TestDb() {
    }

    /**
     * urlOptions is appended to the JDBC URL as it is, so it must begin with "?", as in
     * "?currentSchema=no_such_schema". DriverManagerDataSource opens a new connection for each
     * operation and keeps no pool.
     */
    public static JdbcTemplate jdbcTemplate(String urlOptions) {
        return new JdbcTemplate(new DriverManagerDataSource(
                "jdbc:postgresql://localhost:5432/ep" + urlOptions, "ep", "ep"));
    }

    public static JdbcTemplate jdbcTemplate() {
        return jdbcTemplate("");
    }

    public static CommonEmailServiceImpl mailService(JdbcTemplate jdbcTemplate) {
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setHost("127.0.0.1");
        // Using the port from ServerSetupTest.SMTP means mail reaches the GreenMail server that
        // the mail test classes register with the same setup.
        mailSender.setPort(ServerSetupTest.SMTP.getPort());
        StandardEnvironment environment = new StandardEnvironment();
        // addFirst gives these two keys priority over system properties or environment variables
        // with the same names, so the addresses tests assert on are fixed.
        environment.getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "eyeprint.supplies.email.for.info.from", FROM,
                "eyeprint.responsible.license.email", RESPONSIBLE)));
        // The report DAO shares the caller's JdbcTemplate, so rows a test inserts are the ones the
        // daily report counts.
        return new CommonEmailServiceImpl(mailSender, new ParamLoadSrv(environment),
                new ReportServiceDao(jdbcTemplate));
    }
}
