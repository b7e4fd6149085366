/*
 * Immutable record of one licensed function: its end moment, allowed use count, name and
 * identifier. The no-argument constructor leaves every field null.
 */
package ru.gartabex.ep.license;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;

public class FunctionObj {
    /**
     * Jackson writes and reads this as a "yyyy-MM-dd HH:mm:ss" string; LicenseUtilSrv treats it as
     * the expiry moment and compares it with the current time.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private final LocalDateTime functionDuration;
    /**
     * LicenseUtilSrv.checkLicense fails when this is smaller than the requested device count; an
     * equal count passes.
     */
    private final Integer useCount;

    private final String functionName;
    /**
     * Matched against the simple class name of a service in LicenseUtilSrv.getFuncObjFromFuncMap.
     */
    private final String functionId;

    public FunctionObj(LocalDateTime functionDuration, Integer useCount, String functionName, String functionId) {
        this.functionDuration = functionDuration;
        this.useCount = useCount;
        this.functionName = functionName;
        this.functionId = functionId;
    }

    @Override
    public String toString() {
        return "FunctionObj{" +
                "functionDuration=" + functionDuration +
                ", useCount=" + useCount +
                ", functionName='" + functionName + '\'' +
                ", functionId='" + functionId + '\'' +
                '}';
    }

    public LocalDateTime getFunctionDuration() {
        return functionDuration;
    }

    public Integer getUseCount() {
        return useCount;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionId() {
        return functionId;
    }

    public FunctionObj() {
        this.functionDuration = null;
        this.useCount = null;
        this.functionName = null;
        this.functionId = null;
    }
}
