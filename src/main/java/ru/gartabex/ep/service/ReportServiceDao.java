/*
 * Counts rows written to three log tables over the last 24 hours, one JdbcTemplate query per
 * table. It gathers the counts into a map keyed "suppliesLog", "alertLog" and "counterLog", which
 * CommonEmailServiceImpl uses for its daily report.
 */
package ru.gartabex.ep.service;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class ReportServiceDao {
    private final JdbcTemplate jdbcTemplate;

    public ReportServiceDao(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public Map<String, Integer> getSchemaCountDaily() {
        // The window runs from exactly one day before now up to now, with both ends inclusive. The
        // bounds are bound as LocalDateTime parameters.
        LocalDateTime dateNow = LocalDateTime.now();
        LocalDateTime dateBetween = dateNow.minusDays(1);
        Map<String, Integer> schemasCounterMap = new HashMap<>();

        String to = dateBetween.getYear() + "-" + dateBetween.getMonthValue() + "-" + dateBetween.getDayOfMonth() + " 16:30:00";
        String from = dateNow.getYear() + "-" + dateNow.getMonthValue() + "-" + dateNow.getDayOfMonth() + " 16:30:00";

        // Each extractor stores its count in the shared map as a side effect and returns null. A
        // key is only absent if the query returns no row. counterLog is filtered on timeSetValue
        // rather than an insert time.
        jdbcTemplate.query("SELECT count(id) FROM suppliesLog WHERE timeInsert >= ? AND timeInsert <= ?", rs -> {
            if (rs.next()) {
                schemasCounterMap.put("suppliesLog", rs.getInt(1));
            }
            return null;
        }, dateBetween, dateNow);

        jdbcTemplate.query("SELECT count(id) FROM alertLog WHERE TimeInsert >= ? AND TimeInsert <= ?", rs -> {
            if (rs.next()) {
                schemasCounterMap.put("alertLog", rs.getInt(1));
            }
            return null;
        }, dateBetween, dateNow);

        jdbcTemplate.query("SELECT count(id) FROM counterLog WHERE timeSetValue >= ? AND timeSetValue <= ?", rs -> {
            if (rs.next()) {
                schemasCounterMap.put("counterLog", rs.getInt(1));
            }
            return null;
        }, dateBetween, dateNow);

        return schemasCounterMap ;
    }


}
