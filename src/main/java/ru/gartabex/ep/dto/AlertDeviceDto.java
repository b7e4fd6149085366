/*
 * Holds one device alert row read from a database query. resultSet2AlertDeviceDto fills it from
 * SQL through the builder. Lombok generates that builder, along with getters, setters, equals,
 * hashCode and toString.
 */
package ru.gartabex.ep.dto;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class AlertDeviceDto {

    /**
     * Lombok derives accessor and builder names from this field as spelled, so the builder method
     * is TimeInsert.
     */
    private String TimeInsert;
    private String id;
    private String deviceIndex;
    private String alertIndex;
    private String alertSeverityLevel;
    private String alertTrainingLevel;
    private String alertGroup;
    private String alertGroupIndex;
    private String alertLocation;
    private String alertCode;
    private String alertDescription;
    private String alertTime;
    /**
     * Only the end time is kept as a LocalDateTime; it is null when the column is SQL NULL.
     */
    private LocalDateTime alertEnd;
    private String life;

    /**
     * Reads the row the cursor currently points at and does not advance it, so the caller must
     * call next first. The integer columns id, hrDeviceIndex and life go through getInt, so a SQL
     * NULL there becomes the string 0 rather than null.
     */
    public static AlertDeviceDto resultSet2AlertDeviceDto(ResultSet rs) throws SQLException {
        // Checked first because getTimestamp returns null for SQL NULL, and calling
        // toLocalDateTime on null would throw.
        Timestamp timestamp = rs.getTimestamp("alertEnd");
        LocalDateTime endDate = timestamp == null ? null : timestamp.toLocalDateTime();
        return AlertDeviceDto
                .builder()
                .TimeInsert(rs.getString("TimeInsert"))
                .id(String.valueOf(rs.getInt("id")))
                .deviceIndex(String.valueOf(rs.getInt("hrDeviceIndex")))
                .alertIndex(rs.getString("prtAlertIndex"))
                .alertSeverityLevel(rs.getString("prtAlertSeverityLevel"))
                .alertTrainingLevel(rs.getString("prtAlertTrainingLevel"))
                .alertGroup(rs.getString("prtAlertGroup"))
                .alertGroupIndex(rs.getString("prtAlertGroupIndex"))
                .alertLocation(rs.getString("prtAlertLocation"))
                .alertCode(rs.getString("prtAlertCode"))
                .alertDescription(rs.getString("prtAlertDescription"))
                .alertTime(rs.getString("prtAlertTime"))
                .alertEnd(endDate)
                .life(String.valueOf(rs.getInt("life")))
                .build();
    }
}
