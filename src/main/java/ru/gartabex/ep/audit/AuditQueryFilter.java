/*
 * Criteria for AuditDao.find, where null or empty fields add no condition. Page and size default
 * to 0 and 50, and find clamps them.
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
public class AuditQueryFilter {
    private OffsetDateTime dateFrom;
    private OffsetDateTime dateTo;
    private String eventType;
    private String userLogin;
    @Builder.Default
    private int page = 0;
    @Builder.Default
    private int size = 50;
}
