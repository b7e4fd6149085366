/*
 * Holds a page index and page size for paged requests. Both default to zero.
 */
package ru.gartabex.ep.dto;

import lombok.Data;

@Data
public class FilterPageDto {
    int page;
    int count;
}
