/*
 * Converts a LicenseObj to and from JSON through one shared static ObjectMapper, wrapping any
 * JsonProcessingException in a RuntimeException so callers handle no checked exception.
 */
package ru.gartabex.ep.license;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class LicenseObjFormationSrv {

    private static ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Registers the Jackson modules found on the classpath, then the Java time module
        // explicitly, so LocalDateTime fields in FunctionObj can be handled.
        objectMapper.findAndRegisterModules();
        objectMapper.registerModule(new JavaTimeModule());
    }

    public static String getJsonLicenceObj(LicenseObj licenseObj) {
        try {
            String json = objectMapper.writeValueAsString(licenseObj);
            return json;
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    public static LicenseObj getLicenceObjFromJson(String json) {
        try {
            LicenseObj licenseObj = objectMapper.readValue(json, LicenseObj.class);
            return licenseObj;
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

}
