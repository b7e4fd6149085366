/*
 * Turns audit events into stored records. It takes the caller from AuditContextHolder, serialises
 * details to JSON with sensitive values masked, and chains records by hashing each one together
 * with the previously stored hash. Reading the last hash and inserting happen together under a
 * lock on this instance, so within it the chain stays linear. Exceptions while writing are logged,
 * not thrown. find delegates to AuditDao.
 */
package ru.gartabex.ep.audit;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AuditService {

    private static final Logger log = LoggerFactory.getLogger(AuditService.class);
    /**
     * Entries are lowercase because keys are lowercased before a substring test, so "userPassword"
     * and "snmpCommunityName" both count as sensitive.
     */
    private static final Set<String> SENSITIVE_KEYS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("password", "passwd", "community", "communityname", "secret", "authkey", "privkey")));

    private final AuditDao auditDao;
    private final ObjectMapper objectMapper;

    public AuditService(AuditDao auditDao, ObjectMapper objectMapper) {
        this.auditDao = auditDao;
        this.objectMapper = objectMapper;
    }

    /**
     * Records a successful event with no error message.
     */
    public void log(AuditEventType eventType, AuditAction action,
                    String resourceType, String resourceId, Object details) {
        log(eventType, action, resourceType, resourceId, details, true, null);
    }

    public void log(AuditEventType eventType, AuditAction action,
                    String resourceType, String resourceId, Object details,
                    boolean success, String errorMessage) {
        try {
            // When no context is set, all four caller fields stay null.
            AuditContext context = AuditContextHolder.get();
            // The UTC time's toString form becomes part of the hashed payload.
            OffsetDateTime eventTime = OffsetDateTime.now(ZoneOffset.UTC);
            String detailsJson = toDetailsJson(details);

            AuditRecord record = AuditRecord.builder()
                    .eventTime(eventTime)
                    .eventType(eventType.name())
                    .userLogin(context != null ? context.getUserLogin() : null)
                    .userId(context != null ? context.getUserId() : null)
                    .sourceIp(context != null ? context.getSourceIp() : null)
                    .userAgent(context != null ? context.getUserAgent() : null)
                    .resourceType(resourceType)
                    .resourceId(resourceId)
                    .action(action.name())
                    .details(detailsJson)
                    .success(success)
                    .errorMessage(errorMessage)
                    .build();

            // Without the lock, two threads could read the same last hash and chain both new
            // records to it. The lock covers only this instance, not other instances or processes.
            synchronized (this) {
                String previousHash = auditDao.findLastRecordHash();
                record.setRecordHash(computeRecordHash(record, previousHash));
                auditDao.insert(record);
            }
        } catch (Exception e) {
            log.error("Failed to write audit log for event {}", eventType, e);
        }
    }

    /**
     * Spring runs this on its executor only when it is called through the bean proxy; a call from
     * inside this class runs synchronously.
     */
    @Async
    public void logAsync(AuditEventType eventType, AuditAction action,
                         String resourceType, String resourceId, Object details) {
        log(eventType, action, resourceType, resourceId, details);
    }

    public AuditPageResult find(AuditQueryFilter filter) {
        return auditDao.find(filter);
    }

    /**
     * A String is wrapped as {"message": ...} without masking. Other objects are converted by
     * Jackson into maps, lists and scalars, then masked and written. Null gives a null details
     * column.
     */
    private String toDetailsJson(Object details) throws JsonProcessingException {
        if (details == null) {
            return null;
        }
        if (details instanceof String) {
            Map<String, String> message = new HashMap<>();
            message.put("message", (String) details);
            return objectMapper.writeValueAsString(message);
        }
        Object sanitized = sanitize(objectMapper.convertValue(details, Object.class));
        return objectMapper.writeValueAsString(sanitized);
    }

    /**
     * Recurses through maps and lists. The whole value under a sensitive key is replaced, even a
     * nested one, so {"snmp":{"communityName":"x"}} becomes {"snmp":{"communityName":"***"}}.
     */
    private Object sanitize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> source = (Map<String, Object>) value;
            Map<String, Object> sanitized = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : source.entrySet()) {
                if (isSensitiveKey(entry.getKey())) {
                    sanitized.put(entry.getKey(), "***");
                } else {
                    sanitized.put(entry.getKey(), sanitize(entry.getValue()));
                }
            }
            return sanitized;
        }
        if (value instanceof List) {
            List<Object> sanitized = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                sanitized.add(sanitize(item));
            }
            return sanitized;
        }
        return value;
    }

    /**
     * A null key is never treated as sensitive.
     */
    private boolean isSensitiveKey(String key) {
        if (key == null) {
            return false;
        }
        String normalized = key.toLowerCase();
        for (String sensitive : SENSITIVE_KEYS) {
            if (normalized.contains(sensitive)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The previous hash and each field are joined with "|", and nulls become empty strings, so
     * null and "" hash alike. The first record's payload therefore starts with "|". Changing the
     * field order or separator stops earlier stored hashes from being reproduced.
     */
    private String computeRecordHash(AuditRecord record, String previousHash) {
        String payload = String.join("|",
                previousHash != null ? previousHash : "",
                record.getEventTime().toString(),
                safe(record.getUserLogin()),
                safe(record.getEventType()),
                safe(record.getAction()),
                safe(record.getDetails()),
                Objects.toString(record.getUserId(), ""),
                safe(record.getSourceIp()),
                safe(record.getUserAgent()),
                safe(record.getResourceType()),
                safe(record.getResourceId()),
                String.valueOf(record.isSuccess()),
                safe(record.getErrorMessage()));
        // Gives 64 lowercase hex characters.
        return DigestUtils.sha256Hex(payload);
    }

    private String safe(String value) {
        return value != null ? value : "";
    }
}
