/*
 * Serializes DTOs with Jackson and reads them back. The tests check the date format, builder
 * defaults, and the JSON names CounterCounterReportItem uses. roundTrip compares with equals, so
 * each DTO must define equality over its fields for these asserts to hold.
 */
package ru.gartabex.ep.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import ru.gartabex.ep.dto.printer.SnmpCredentialDto;

class DtoJsonTest {

    /**
     * findAndRegisterModules picks up the java.time module from the classpath. Without it,
     * LocalDateTime fields would not serialize as text.
     */
    private final ObjectMapper objectMapper = new ObjectMapper().findAndRegisterModules();

    private <T> T roundTrip(T value, Class<T> type) throws Exception {
        return objectMapper.readValue(objectMapper.writeValueAsString(value), type);
    }

    @Test
    void printJobReadsBackWithFormattedDates() throws Exception {
        PrintJob job = PrintJob.builder().jobStartTime(LocalDateTime.of(2026, 3, 1, 9, 5, 7))
                .jobEndTime(LocalDateTime.of(2026, 3, 1, 9, 6, 0)).deviceId(3L).jobId("17").jobState(JobStatus.DONE)
                .jobType(JobType.PRINT).pageCount(12L).source(JobSource.QUEUE).build();
        // Dates are written with a space between date and time, not the ISO "T", and without
        // fractional seconds.
        assertEquals("2026-03-01 09:05:07", objectMapper.valueToTree(job).get("jobStartTime").asText());
        assertEquals(job, roundTrip(job, PrintJob.class));
    }

    @Test
    void builderDtosReadBack() throws Exception {
        StockDto stock = StockDto.builder().id(1).itemId(2).itemCount(30L).article("TK-1170")
                .modifyDate(LocalDateTime.of(2026, 3, 1, 9, 0)).storageId(4).build();
        assertEquals(stock, roundTrip(stock, StockDto.class));
        NomenclatureDto nomenclature = NomenclatureDto.builder().id(5L).article("TK-1170").itemName("Toner")
                .addDate(LocalDateTime.of(2026, 2, 1, 8, 0)).type(1).build();
        assertEquals(nomenclature, roundTrip(nomenclature, NomenclatureDto.class));

        EpNetwork network = EpNetwork.builder().netId(1L).netStartString("10.0.0.1").netStart(167772161L)
                .name("office").isActive(true).defaultGroup(DeviceGroup.builder().id(2).name("Floor 2").build()).build();
        EpNetwork read = roundTrip(network, EpNetwork.class);
        // EpNetwork is compared through toString, which covers each field it prints, including the
        // nested default group.
        assertEquals(network.toString(), read.toString());
        assertEquals(true, read.getIsActive());

        // A credential read without a port gets 161.
        assertEquals(161, objectMapper.readValue("{\"community\": \"public\"}", SnmpCredentialDto.class).getPort());
        // A built Device gets an empty colour map, not null.
        assertEquals(Map.of(), Device.builder().build().getColorsSupLevel());
    }

    @Test
    void counterReportItemMapsDeviceAndDifference() throws Exception {
        Device device = Device.builder().id(9).name("Kyocera P2040dn").build();
        // The mapping keeps the device and the difference, 150 here, which equals end 250 minus
        // begin 100.
        CounterCounterReportItem item = CounterCounterReportItem.map(
                CounterReportItem.builder().device(device).begin(100L).end(250L).different(150L).build());
        JsonNode json = objectMapper.valueToTree(item);
        // The JSON names are short: devid for the device id, devname for its name, and fn for the
        // difference.
        assertEquals(9, json.get("devid").asLong());
        assertEquals("Kyocera P2040dn", json.get("devname").asText());
        assertEquals(150, json.get("fn").asLong());
        assertEquals(item, roundTrip(item, CounterCounterReportItem.class));
    }
}
