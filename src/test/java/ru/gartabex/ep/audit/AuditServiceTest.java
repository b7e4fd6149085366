/*
 * Runs AuditService against the real audit_log table. The tests check the recorded fields, the
 * masking of secret details, the hash chain, behaviour when a write fails, async logging, and
 * filtered paging. The current user comes from the thread-local AuditContextHolder, which tests
 * set before logging and clear afterwards. Records are told apart by a random per-instance login
 * and per-test resource ids, because the table is shared and keeps rows from earlier runs.
 */
package ru.gartabex.ep.audit;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.annotation.EnableAsync;

import com.fasterxml.jackson.databind.ObjectMapper;

import ru.gartabex.ep.TestDb;
import ru.gartabex.ep.dto.printer.SnmpCredentialDto;

class AuditServiceTest {

    private final JdbcTemplate jdbcTemplate = TestDb.jdbcTemplate();
    private final AuditDao auditDao = new AuditDao(jdbcTemplate);
    private final AuditService auditService = new AuditService(auditDao, new ObjectMapper());
    /**
     * JUnit makes a new instance for each test, so each test gets its own login. Filtering by it
     * hides records from other tests and runs.
     */
    private final String user = "user-" + UUID.randomUUID();

    /**
     * The context is thread-local, and JUnit runs test methods on the same thread. Without this
     * reset, one test's user would be attached to the next test's records.
     */
    @AfterEach
    void clearContext() {
        AuditContextHolder.set(null);
    }

    /**
     * Takes the first record with this resource id from find's default result. find lists newest
     * first, as findFiltersPagesAndClamps shows, so a repeated id would return the latest one.
     */
    private AuditRecord last(String resourceId) {
        List<AuditRecord> items = auditService.find(AuditQueryFilter.builder().userLogin(user).build()).getItems();
        return items.stream().filter(r -> resourceId.equals(r.getResourceId())).findFirst().orElseThrow();
    }

    @Test
    void logWritesChainedRecordForContextUser() throws Exception {
        // A one-element array lets the anonymous subclass hand back the exact record passed to
        // insert.
        AuditRecord[] written = new AuditRecord[1];
        AuditService service = new AuditService(new AuditDao(jdbcTemplate) {
            @Override
            public void insert(AuditRecord record) {
                written[0] = record;
                super.insert(record);
            }
        }, new ObjectMapper());
        AuditContextHolder.set(AuditContext.builder().userLogin(user).userId(7L).sourceIp("10.0.0.5").userAgent("test").build());
        // Read before logging, this is the hash the new record should chain to. That holds only if
        // nothing else writes to audit_log in between.
        String previousHash = auditDao.findLastRecordHash();
        service.log(AuditEventType.CONFIG_SNMP_CHANGE, AuditAction.UPDATE, "printer", "42",
                Map.of("snmp", Map.of("CommunityName", "public")));

        AuditRecord record = last("42");
        assertEquals("CONFIG_SNMP_CHANGE", record.getEventType());
        assertEquals("UPDATE", record.getAction());
        assertEquals("printer", record.getResourceType());
        assertEquals(7L, record.getUserId());
        assertEquals("10.0.0.5", record.getSourceIp());
        assertEquals("test", record.getUserAgent());
        assertTrue(record.isSuccess());
        // The nested CommunityName value is replaced by "***", and the map's structure is kept.
        assertEquals(Map.of("snmp", Map.of("CommunityName", "***")), new ObjectMapper().readValue(record.getDetails(), Map.class));
        // The hash input is these fields joined with "|". The order is previous hash, event time,
        // login, event type, action, details, user id, source ip, user agent, resource type,
        // resource id, success and error message, and a missing error becomes an empty string.
        // Event time and details come from the inserted object, not the row read back, so
        // formatting changes in the database cannot affect the expected value.
        String payload = String.join("|", previousHash, written[0].getEventTime().toString(), user,
                "CONFIG_SNMP_CHANGE", "UPDATE", written[0].getDetails(), "7", "10.0.0.5", "test", "printer", "42", "true", "");
        assertEquals(DigestUtils.sha256Hex(payload), record.getRecordHash());
        // The new record's hash becomes the head of the chain, and the next record will link to
        // it.
        assertEquals(record.getRecordHash(), auditDao.findLastRecordHash());
    }

    @Test
    void detailsMaskedAsMessageOrNullAndNoContext() throws Exception {
        AuditContextHolder.set(AuditContext.builder().userLogin(user).build());
        // Keys such as newPassword, authKey, privKey, passwd and upper-case SECRET are all masked,
        // while login is kept. Matching therefore ignores case and also looks inside longer key
        // names.
        auditService.log(AuditEventType.CONFIG_USER_PERMISSION, AuditAction.UPDATE, "user", "m",
                Map.of("login", "ivanov", "newPassword", "p", "authKey", "a", "privKey", "b", "SECRET", "c", "passwd", "d"));
        assertEquals(Map.of("login", "ivanov", "newPassword", "***", "authKey", "***", "privKey", "***", "SECRET", "***",
                "passwd", "***"), new ObjectMapper().readValue(last("m").getDetails(), Map.class));
        // A DTO is serialized before masking. Its community and v3Password become "***", and the
        // default port 161 stays a number.
        auditService.log(AuditEventType.CONFIG_SNMP_CHANGE, AuditAction.UPDATE, "printer", "b",
                SnmpCredentialDto.builder().community("public").v3Password("p").build());
        // Masking also reaches maps inside a list.
        auditService.log(AuditEventType.CONFIG_SNMP_CHANGE, AuditAction.UPDATE, "printer", "l", List.of(Map.of("community", "c")));
        Map<?, ?> bean = new ObjectMapper().readValue(last("b").getDetails(), Map.class);
        assertEquals(List.of("***", "***", 161), List.of(bean.get("community"), bean.get("v3Password"), bean.get("port")));
        assertEquals(List.of(Map.of("community", "***")), new ObjectMapper().readValue(last("l").getDetails(), List.class));
        // The String-details overload with a failure flag and error text. The message is wrapped
        // as a JSON object with exactly this spacing, success is stored as false, and the error
        // text is kept as given.
        auditService.log(AuditEventType.REPORT_EXPORT, AuditAction.EXPORT, "report", "s", "exported", false, "disk full");
        // Null details are stored as SQL NULL, not as a JSON value.
        auditService.log(AuditEventType.SYSTEM, AuditAction.READ, "report", "n", null);
        AuditRecord message = last("s");
        assertEquals("{\"message\": \"exported\"}", message.getDetails());
        assertFalse(message.isSuccess());
        assertEquals("disk full", message.getErrorMessage());
        assertNull(last("n").getDetails());

        AuditContextHolder.set(null);
        // With no context, user_login is NULL. Using the login as the resource id makes this row
        // unique, so queryForObject finds exactly one.
        auditService.log(AuditEventType.SYSTEM, AuditAction.READ, "report", user, null);
        assertNull(jdbcTemplate.queryForObject("SELECT user_login FROM audit_log WHERE resource_id = ?", String.class, user));
    }

    @Test
    void concurrentEventsKeepOneChain() throws Exception {
        // Eight pool threads add to this list at the same time, so it must be synchronized.
        List<String> previousHashes = Collections.synchronizedList(new ArrayList<>());
        AuditService service = new AuditService(new AuditDao(jdbcTemplate) {
            @Override
            public String findLastRecordHash() {
                String hash = super.findLastRecordHash();
                previousHashes.add(hash);
                return hash;
            }
        }, new ObjectMapper());
        // 40 logs on 8 threads. Each call reads the chain head once, so 40 distinct previous
        // hashes prove every write saw the one before it. If two calls read the same head, the set
        // would be smaller than 40.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        for (int i = 0; i < 40; i++) {
            pool.submit(() -> service.log(AuditEventType.SYSTEM, AuditAction.READ, "report", user, null));
        }
        pool.shutdown();
        assertTrue(pool.awaitTermination(1, TimeUnit.MINUTES));
        assertEquals(40, new HashSet<>(previousHashes).size());
    }

    @Test
    void writeFailureIsNotThrown() {
        // The schema does not exist, so the insert fails. log must catch the failure instead of
        // passing it to the caller.
        AuditService broken = new AuditService(new AuditDao(TestDb.jdbcTemplate("?currentSchema=no_such_schema")), new ObjectMapper());
        assertDoesNotThrow(() -> broken.log(AuditEventType.SYSTEM, AuditAction.READ, "report", "1", "x"));
    }

    @Configuration
    @EnableAsync
    static class AsyncConfig {
        @Bean
        JdbcTemplate jdbcTemplate() {
            return TestDb.jdbcTemplate();
        }

        @Bean
        ObjectMapper objectMapper() {
            return new ObjectMapper();
        }

        @Bean
        AuditDao auditDao(JdbcTemplate jdbcTemplate) {
            return new AuditDao(jdbcTemplate);
        }

        @Bean
        AuditService auditService(AuditDao auditDao, ObjectMapper objectMapper) {
            return new AuditService(auditDao, objectMapper);
        }
    }

    @Test
    void logAsyncRecordsEvent() throws Exception {
        // Closing the context at the end of the try block also shuts down the async executor.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AsyncConfig.class)) {
            context.getBean(AuditService.class).logAsync(AuditEventType.AUTH_LOGIN, AuditAction.LOGIN, "session", user, null);
            String sql = "SELECT count(*) FROM audit_log WHERE resource_id = ? AND event_type = 'AUTH_LOGIN'";
            // Polls up to 50 times at 100 ms, about five seconds, and stops as soon as the async
            // row appears.
            for (int i = 0; i < 50 && jdbcTemplate.queryForObject(sql, Integer.class, user) == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(1, jdbcTemplate.queryForObject(sql, Integer.class, user));
        }
    }

    @Test
    void findFiltersPagesAndClamps() {
        AuditContextHolder.set(AuditContext.builder().userLogin(user).build());
        OffsetDateTime start = OffsetDateTime.now();
        // Writes r0, r1, r2 and then "other", in that order, so "other" is the newest record.
        for (int i = 0; i < 3; i++) {
            auditService.log(AuditEventType.STORAGE_CHANGE, AuditAction.CREATE, "storage", "r" + i, null);
        }
        auditService.log(AuditEventType.NOMENCLATURE_CHANGE, AuditAction.DELETE, "item", "other", null);

        // Pages are zero-based and newest first. Filtering STORAGE_CHANGE gives r2, r1, r0, so
        // page 0 of size 2 holds r2 and r1, and page 1 holds only r0. Total still counts all 3.
        AuditPageResult page = auditService.find(AuditQueryFilter.builder().userLogin(user)
                .eventType("STORAGE_CHANGE").dateFrom(start.minusMinutes(1)).dateTo(OffsetDateTime.now().plusMinutes(1))
                .page(1).size(2).build());
        assertEquals(3, page.getTotal());
        assertEquals(List.of("r0"), page.getItems().stream().map(AuditRecord::getResourceId).toList());

        // page -3 is raised to 0 and size 0 to 1, so the single item is the newest record,
        // "other".
        AuditPageResult clamped = auditService.find(AuditQueryFilter.builder().userLogin(user).page(-3).size(0).build());
        assertEquals(0, clamped.getPage());
        assertEquals(1, clamped.getSize());
        assertEquals("other", clamped.getItems().get(0).getResourceId());
        // Page size is capped at 500, and the filter has no user.
        assertEquals(500, auditService.find(AuditQueryFilter.builder().size(10_000).build()).getSize());
        // dateTo is earlier than every record this test wrote, so none match.
        assertEquals(0, auditService.find(AuditQueryFilter.builder().userLogin(user)
                .dateTo(start.minusMinutes(1)).build()).getTotal());
    }
}
