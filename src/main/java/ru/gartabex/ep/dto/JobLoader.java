/*
 * Declares how job history is read from a device. The caller supplies the device and connection
 * details, logs in when needLogin says so, fetches the print jobs, and maps raw text to job status
 * and type.
 */
package ru.gartabex.ep.dto;

import java.util.List;

public interface JobLoader {

    void setDevice(Device device);

    void setPrinterConnectionDetailDto(PrinterConnectionDetailDto printerConnectionDetailDto);

    void login(String login, String password);

    void logout();

    List<PrintJob> getJobHistory();

    boolean needLogin();

    String getJobHash(PrintJob printJob, String initialHashString);

    String orderNumExtractor(PrintJob printJob);

    JobStatus getJobStatus(String search);

    JobType getJobType(String search);

    }
