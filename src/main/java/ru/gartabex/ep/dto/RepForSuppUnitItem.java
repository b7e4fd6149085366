/*
 * Mutable Lombok data holder for one device's supply usage, together with its change lines.
 */
package ru.gartabex.ep.dto;

import java.util.List;

import lombok.Data;

@Data
public class RepForSuppUnitItem {
    private Device device;
    private String supType;
    private String typeColor;
    private double using;
    private String fromDate;
    private List<LineChanget> lineChangets;
}
