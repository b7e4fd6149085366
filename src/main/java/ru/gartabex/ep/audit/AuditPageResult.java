/*
 * Holds one page of audit query results: the records, the total match count, and the page number
 * and size.
 */
package ru.gartabex.ep.audit;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class AuditPageResult {
    private List<AuditRecord> items;
    private long total;
    private int page;
    private int size;
}
