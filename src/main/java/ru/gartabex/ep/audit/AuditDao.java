/*
 * Reads and writes the audit_log table through JdbcTemplate. insert stores one record with its
 * details cast to jsonb. findLastRecordHash returns the newest non-null hash so AuditService can
 * chain the next record to it. find builds an optional WHERE clause, counts all matching rows,
 * then reads one clamped page in newest-first order. The shared row mapper turns each page row
 * back into an AuditRecord, with times expressed in UTC.
 */
package ru.gartabex.ep.audit;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class AuditDao {

    /**
     * Used by find for every page row; its column names must match those written by insert.
     */
    private static final RowMapper<AuditRecord> ROW_MAPPER = new RowMapper<AuditRecord>() {
        @Override
        public AuditRecord mapRow(ResultSet rs, int rowNum) throws SQLException {
            return AuditRecord.builder()
                    .id(rs.getLong("id"))
                    .eventTime(toOffsetDateTime(rs.getTimestamp("event_time")))
                    .eventType(rs.getString("event_type"))
                    .userLogin(rs.getString("user_login"))
                    .userId(rs.getObject("user_id") != null ? rs.getLong("user_id") : null)
                    .sourceIp(rs.getString("source_ip"))
                    .userAgent(rs.getString("user_agent"))
                    .resourceType(rs.getString("resource_type"))
                    .resourceId(rs.getString("resource_id"))
                    .action(rs.getString("action"))
                    .details(rs.getString("details"))
                    .success(rs.getBoolean("success"))
                    .errorMessage(rs.getString("error_message"))
                    .recordHash(rs.getString("record_hash"))
                    .build();
        }
    };

    private final JdbcTemplate jdbcTemplate;
    public AuditDao(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Values bind in the same order as the column list. eventTime must be non-null because it is
     * converted before binding. details must be JSON text or null because of the ?::jsonb cast.
     */
    public void insert(AuditRecord record) {
        jdbcTemplate.update(
                "INSERT INTO audit_log (event_time, event_type, user_login, user_id, source_ip, user_agent, "
                        + "resource_type, resource_id, action, details, success, error_message, record_hash) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?::jsonb, ?, ?, ?)",
                Timestamp.from(record.getEventTime().toInstant()),
                record.getEventType(),
                record.getUserLogin(),
                record.getUserId(),
                record.getSourceIp(),
                record.getUserAgent(),
                record.getResourceType(),
                record.getResourceId(),
                record.getAction(),
                record.getDetails(),
                record.isSuccess(),
                record.getErrorMessage(),
                record.getRecordHash()
        );
    }

    /**
     * Takes the row with the highest id, skipping null hashes. It returns null on an empty table,
     * and the service then hashes with an empty previous value.
     */
    public String findLastRecordHash() {
        List<String> hashes = jdbcTemplate.query(
                "SELECT record_hash FROM audit_log WHERE record_hash IS NOT NULL ORDER BY id DESC LIMIT 1",
                (rs, rowNum) -> rs.getString(1));
        return hashes.isEmpty() ? null : hashes.get(0);
    }

    public AuditPageResult find(AuditQueryFilter filter) {
        // "1=1" lets each optional condition be appended with a leading AND, whether or not an
        // earlier one was added.
        StringBuilder where = new StringBuilder(" WHERE 1=1 ");
        // Values are added in the same order as their placeholders are appended.
        List<Object> params = new ArrayList<>();

        // Both date bounds are inclusive.
        if (filter.getDateFrom() != null) {
            where.append(" AND event_time >= ? ");
            params.add(Timestamp.from(filter.getDateFrom().toInstant()));
        }
        if (filter.getDateTo() != null) {
            where.append(" AND event_time <= ? ");
            params.add(Timestamp.from(filter.getDateTo().toInstant()));
        }
        // A null or empty event type or login adds no condition.
        if (filter.getEventType() != null && !filter.getEventType().isEmpty()) {
            where.append(" AND event_type = ? ");
            params.add(filter.getEventType());
        }
        if (filter.getUserLogin() != null && !filter.getUserLogin().isEmpty()) {
            where.append(" AND user_login = ? ");
            params.add(filter.getUserLogin());
        }

        // The count uses the same WHERE clause and values as the page query, so total covers all
        // matching rows, not just one page.
        Long total = jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM audit_log" + where,
                Long.class,
                params.toArray());

        // Size is clamped into 1..500 and page to at least 0. For example, size 0 becomes 1, size
        // 1000 becomes 500, and page 3 with size 50 gives offset 150.
        int size = Math.max(1, Math.min(filter.getSize(), 500));
        int page = Math.max(0, filter.getPage());
        int offset = page * size;
        // The list is copied so LIMIT and OFFSET follow the filter values in placeholder order
        // while params stays unchanged.
        List<Object> pageParams = new ArrayList<>(params);
        pageParams.add(size);
        pageParams.add(offset);

        // id DESC orders records that share an event_time.
        List<AuditRecord> items = jdbcTemplate.query(
                "SELECT * FROM audit_log" + where + " ORDER BY event_time DESC, id DESC LIMIT ? OFFSET ?",
                ROW_MAPPER,
                pageParams.toArray());

        return AuditPageResult.builder()
                .items(items)
                .total(total != null ? total : 0L)
                .page(page)
                .size(size)
                .build();
    }

    /**
     * A null column stays null; otherwise the instant is given a UTC offset.
     */
    private static OffsetDateTime toOffsetDateTime(Timestamp timestamp) {
        if (timestamp == null) {
            return null;
        }
        return timestamp.toInstant().atOffset(ZoneOffset.UTC);
    }
}
