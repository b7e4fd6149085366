/*
 * Holds one print job record: its timing, device, file, owner, page count, status and source.
 * Lombok generates the accessors and a builder, and Jackson builds instances through that builder
 * when it reads JSON.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Data;

import java.time.LocalDateTime;

@Builder
@Data
@JsonDeserialize(builder = PrintJob.PrintJobBuilder.class)
public class PrintJob {
    /**
     * Both timestamps travel as strings in year-month-day hour:minute:second form, with no zone or
     * fractional seconds.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime jobStartTime;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime jobEndTime;
    private Long deviceId;
    private String devName;
    private String jobId;
    private String orderId;
    private String fileName;
    private JobStatus jobState;
    private JobType jobType;
    private String jobOwner;
    private String fromHost;
    private Long pageCount;
    private String paperSize;
    private JobSource source;
    private String pdfPath;
    private Long id;

    /**
     * The empty prefix lets Jackson map each JSON key to the builder method of the same name, such
     * as jobId.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static class PrintJobBuilder {
    }
}
