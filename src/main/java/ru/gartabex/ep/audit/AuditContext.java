/*
 * Who made a request and from where; AuditService reads it through AuditContextHolder and copies
 * each field into every record.
 */
package ru.gartabex.ep.audit;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class AuditContext {
    private String userLogin;
    private Long userId;
    private String sourceIp;
    private String userAgent;
}
