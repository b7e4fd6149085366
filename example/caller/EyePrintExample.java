package caller;

import java.time.LocalDateTime;
import java.util.Map;

import javax.sql.DataSource;

import jakarta.mail.internet.MimeMessage;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.scheduling.annotation.EnableAsync;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.gartabex.ep.audit.AuditAction;
import ru.gartabex.ep.audit.AuditContext;
import ru.gartabex.ep.audit.AuditContextHolder;
import ru.gartabex.ep.audit.AuditEventType;
import ru.gartabex.ep.audit.AuditQueryFilter;
import ru.gartabex.ep.audit.AuditService;
import ru.gartabex.ep.dto.Device;
import ru.gartabex.ep.license.LicenseUtilSrv;
import ru.gartabex.ep.service.CommonEmailServiceImpl;
import ru.gartabex.ep.service.DeviceModelService;
import ru.gartabex.ep.snmp.SnmpGetter;

/**
 * The README's example: a Spring application calling the library, against the stand-ins that stubs/start
 * brings up (the ep database and the snmpd printer) and a GreenMail SMTP server started here.
 */
@Configuration
@EnableAsync
@ComponentScan({"ru.gartabex.ep", "ru.linologi"})
public class EyePrintExample {

    @Bean
    DataSource dataSource() {
        // DriverManagerDataSource opens a new connection for every request, with no pooling, to
        // the fixed local ep database.
        return new DriverManagerDataSource("jdbc:postgresql://localhost:5432/ep", "ep", "ep");
    }

    @Bean
    JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    @Bean
    ObjectMapper objectMapper() {
        return new ObjectMapper();
    }

    @Bean
    JavaMailSender mailSender() {
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setHost("127.0.0.1");
        // The port comes from ServerSetupTest.SMTP, the same setup the GreenMail server in main is
        // started with, so sent mail reaches it.
        mailSender.setPort(ServerSetupTest.SMTP.getPort());
        return mailSender;
    }

    public static void main(String[] args) throws Exception {
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
        // The property is set before the context is created, so it is already visible while beans
        // are built and when the email step runs.
        System.setProperty("eyeprint.supplies.email.for.info.from", "eyeprint@example.com");
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(EyePrintExample.class)) {
            // AuditContextHolder keeps this in a ThreadLocal, so only code running on the main
            // thread sees it; work handed to other threads does not.
            AuditContextHolder.set(AuditContext.builder().userLogin("admin").sourceIp("127.0.0.1").build());
            AuditService auditService = context.getBean(AuditService.class);
            auditService.log(AuditEventType.CONFIG_SNMP_CHANGE, AuditAction.UPDATE, "printer", "1",
                    Map.of("ip", "127.0.0.1", "community", "public"));
            // A size of 3 limits the query to at most three records of user admin, and each one is
            // printed with its stored hash.
            auditService.find(AuditQueryFilter.builder().userLogin("admin").size(3).build()).getItems()
                    .forEach(r -> System.out.println("audit: " + r.getEventTime() + " " + r.getUserLogin() + " "
                            + r.getEventType() + " " + r.getDetails() + " " + r.getRecordHash()));

            JdbcTemplate jdbcTemplate = context.getBean(JdbcTemplate.class);
            // ON CONFLICT DO NOTHING lets repeated runs pass without an error when a conflicting
            // row exists; the id is then read back by name, because the insert returns none.
            jdbcTemplate.update("INSERT INTO vendor (name) VALUES ('Kyocera') ON CONFLICT DO NOTHING");
            Integer kyocera = jdbcTemplate.queryForObject("SELECT id FROM vendor WHERE name = 'Kyocera'", Integer.class);
            DeviceModelService models = context.getBean(DeviceModelService.class);
            // The check comes before the insert so that repeated runs do not add a second model
            // row with the same name.
            if (!models.checkModelInBase("ECOSYS P2040dn")) {
                // Only the vendor id is set on the Device, since the model insert needs nothing
                // else from it.
                models.addNewModel(Device.builder().vendor(kyocera).build(), "ECOSYS P2040dn");
            }
            System.out.println("models: " + models.getModelsMap());
            System.out.println("model of 'Kyocera ECOSYS P2040dn': " + models.getModelName("Kyocera ECOSYS P2040dn", kyocera));

            jdbcTemplate.update("INSERT INTO suppliesLog (devId, timeInsert) VALUES (1, ?)", LocalDateTime.now());
            jdbcTemplate.update("INSERT INTO alertLog (hrDeviceIndex, TimeInsert) VALUES (1, ?)", LocalDateTime.now());
            jdbcTemplate.update("INSERT INTO counterLog (idDev, timeSetValue) VALUES (1, ?)", LocalDateTime.now());
            context.getBean(CommonEmailServiceImpl.class).sendSimpleMessageForSchemasInfo("admin@example.com");
            // If no message has arrived, the array is empty and index 0 throws
            // ArrayIndexOutOfBoundsException.
            MimeMessage mail = greenMail.getReceivedMessages()[0];
            System.out.println("mail to " + mail.getAllRecipients()[0] + ", " + mail.getSubject() + ":\n" + mail.getContent());

            // The MIB path is relative and resolves against the working directory, so the demo
            // must start from the project root.
            System.out.println("page counter: " + SnmpGetter.getDeviceCounter("127.0.0.1", "stubs/printer.mib"));
            System.out.println("licence: " + LicenseUtilSrv.getLicense());
        } finally {
            // GreenMail is stopped even if a step throws; this runs after try-with-resources has
            // already closed the context.
            greenMail.stop();
        }
    }
}
