/*
 * Runs each row mapper on a row that PostgreSQL builds from literals, so no table is needed except
 * for the alert test. Each text column holds its own name as its value. The assertions then check
 * field by field that every column landed in the field of the same name, ignoring case.
 */
package ru.gartabex.ep.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.ObjectMapper;

import ru.gartabex.ep.TestDb;
import ru.gartabex.ep.dto.AlertDeviceDto;
import ru.gartabex.ep.dto.ClientDto;
import ru.gartabex.ep.dto.EmployeeDto;
import ru.gartabex.ep.dto.OrderDto;

class MappersTest {

    private final JdbcTemplate jdbcTemplate = TestDb.jdbcTemplate();

    /** a row whose every text column holds its own name, and the given boolean columns true */
    private String row(String textColumns, String booleanColumns) {
        // Double-quoted aliases keep each column name's case, which PostgreSQL would otherwise
        // fold to lower case. For example, row("Name Phone", "Male") gives SELECT 'Name' AS
        // "Name", 'Phone' AS "Phone", true AS "Male". Both arguments must be non-empty, because
        // splitting an empty string gives one empty column name.
        return "SELECT " + Arrays.stream(textColumns.split(" ")).map(c -> "'" + c + "' AS \"" + c + "\"")
                .collect(Collectors.joining(", ")) + ", " + Arrays.stream(booleanColumns.split(" "))
                .map(c -> "true AS \"" + c + "\"").collect(Collectors.joining(", "));
    }

    /** each text field holds the name of the column it was read from */
    private void assertFieldByField(Object dto, String textColumns) {
        // Jackson turns the DTO into property name/value pairs. Only String values are checked, so
        // boolean fields are skipped here and asserted separately.
        Map<?, ?> fields = new ObjectMapper().convertValue(dto, Map.class);
        // peek runs because filter stops count from taking a shortcut. A column mapped into the
        // wrong field fails the equality check, and a column never mapped makes the count come up
        // short.
        long textFields = fields.entrySet().stream().filter(e -> e.getValue() instanceof String)
                .peek(e -> assertTrue(e.getKey().toString().equalsIgnoreCase(e.getValue().toString()), e.toString()))
                .count();
        assertEquals(textColumns.split(" ").length, textFields);
    }

    @Test
    void clientMapper() {
        String text = "PersonGUID AccountGUID Name Phone UseForSMS Post Fax EMAil Comment";
        ClientDto client = jdbcTemplate.queryForObject(row(text, "Male"), new ClientMapper());
        assertFieldByField(client, text);
        assertTrue(client.isMale());
    }

    @Test
    void employeeMapper() {
        String text = "EmplGUID EmplName EmplFIO DepartGUID EmplLogin EmplPassword EmplPost";
        EmployeeDto employee = jdbcTemplate.queryForObject(row(text, "IsActive IsSystemUser IsOperator"), new EmployeeMapper());
        assertFieldByField(employee, text);
        assertTrue(employee.isActive() && employee.isSystemUser() && employee.isOperator());
    }

    @Test
    void orderMapper() {
        String text = "OrderGUID AccountGUID ClientName PersonGUID PersonName PersonPhone UseForSMS PersonFax PersonEMail "
                + "OrderNumb CalcNumb EmplFIO Modifier DisplayOrderNumb OwnerGUID PaymentKindDefaultGUID CalcMaterialCosts "
                + "CalcMaterialCharge CalcOutsourceProdCosts CalcProdCharge CalcOutsourceProdCharge CalcOutsourcePrepCost "
                + "CalcOutsourcePrepCharge CalcPrepCost CalcPrepCharge CalcProdCost CalcCost CalcCharge CalcDiscountByMoney "
                + "CalcDiscountByProc CalcFactChargeType CalcFactCharge CalcTemplateProfit CalcNetCharge CalcNetFactCharge "
                + "ProductName BaseRequestQuantity FinishPlanDate FinishPlanTime DeadlineTime DeadlineType OffCalcNewType "
                + "CurRateDate DelayOfPayment PayPlanDate OrderBaseDir OrderDir";
        // Every order column, dates and amounts included, arrives here as text, because the
        // literals in row() are strings.
        OrderDto order = jdbcTemplate.queryForObject(row(text, "IsOrderDir"), new OrderMapper());
        assertFieldByField(order, text);
        assertTrue(order.isOrderDir());
    }

    @Test
    void alertRowMapsWithAndWithoutEnd() {
        LocalDateTime end = LocalDateTime.of(2026, 3, 1, 12, 30);
        // Inserts an alert and gets its generated id back through RETURNING, so the test reads
        // that exact row. alertEnd is the only bound parameter.
        String insert = "INSERT INTO alertLog (TimeInsert, hrDeviceIndex, prtAlertIndex, prtAlertSeverityLevel, "
                + "prtAlertTrainingLevel, prtAlertGroup, prtAlertGroupIndex, prtAlertLocation, prtAlertCode, "
                + "prtAlertDescription, prtAlertTime, alertEnd, life) "
                + "VALUES ('2026-03-01 10:00:00', 5, '2', '4', '3', '11', '1', '808', '8', 'Toner low', '1234', ?, 1) RETURNING id";
        Integer id = jdbcTemplate.queryForObject(insert, Integer.class, end);
        AlertDeviceDto alert = jdbcTemplate.queryForObject("SELECT * FROM alertLog WHERE id = ?",
                (rs, n) -> AlertDeviceDto.resultSet2AlertDeviceDto(rs), id);
        // The mapper turns numeric columns such as id and hrDeviceIndex into strings. alertEnd is
        // the only field read as a LocalDateTime.
        assertEquals(AlertDeviceDto.builder().TimeInsert("2026-03-01 10:00:00").id(id.toString()).deviceIndex("5")
                .alertIndex("2").alertSeverityLevel("4").alertTrainingLevel("3").alertGroup("11").alertGroupIndex("1")
                .alertLocation("808").alertCode("8").alertDescription("Toner low").alertTime("1234").alertEnd(end)
                .life("1").build(), alert);

        // Casting to Object passes one null parameter instead of a null varargs array, so alertEnd
        // is stored as NULL. The mapper must then leave alertEnd null.
        Integer openId = jdbcTemplate.queryForObject(insert, Integer.class, (Object) null);
        assertNull(jdbcTemplate.queryForObject("SELECT * FROM alertLog WHERE id = ?",
                (rs, n) -> AlertDeviceDto.resultSet2AlertDeviceDto(rs), openId).getAlertEnd());
    }
}
