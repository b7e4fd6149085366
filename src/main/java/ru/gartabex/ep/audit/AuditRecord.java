/*
 * Holds one stored audit event as it is read back: actor, source, resource, action, outcome and
 * details. The constructor is package-private, so other packages must use the builder.
 */
package ru.gartabex.ep.audit;

import java.time.OffsetDateTime;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class AuditRecord {
    private Long id;
    private OffsetDateTime eventTime;
    private String eventType;
    private String userLogin;
    private Long userId;
    private String sourceIp;
    private String userAgent;
    private String resourceType;
    private String resourceId;
    private String action;
    private String details;
    private boolean success;
    private String errorMessage;
    private String recordHash;
}
