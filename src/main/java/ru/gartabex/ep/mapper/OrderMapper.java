/*
 * Maps one order row, which carries client, contact person, calculation totals, schedule and
 * folder columns, into an OrderDto through its builder. Each value is read by column label, so the
 * SQL that feeds it must alias every column to exactly these names. JdbcTemplate calls it once per
 * row.
 */
package ru.gartabex.ep.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import ru.gartabex.ep.dto.OrderDto;

public class OrderMapper implements RowMapper<OrderDto> {
    @Override
    public OrderDto mapRow(ResultSet rs, int rowNum) throws SQLException {
        // Every column except IsOrderDir is read with getString, including the money, percent,
        // date and time columns. The driver's text form of numbers and dates reaches the DTO
        // unparsed, and any arithmetic or date handling must convert it. NULL columns arrive as
        // null strings. IsOrderDir uses getBoolean, so NULL there becomes false. A label missing
        // from the result set makes getString throw SQLException, and the row fails as a whole.
        // The label match is case-insensitive under JDBC rules, so "EMAil"-style casing in other
        // mappers still resolves.
        return OrderDto.builder()
                .orderGUID(rs.getString("OrderGUID"))
                .accountGUID(rs.getString("AccountGUID"))
                .clientName(rs.getString("ClientName"))
                .personGUID(rs.getString("PersonGUID"))
                .personName(rs.getString("PersonName"))
                .personPhone(rs.getString("PersonPhone"))
                .useForSMS(rs.getString("UseForSMS"))
                .personFax(rs.getString("PersonFax"))
                .personEMail(rs.getString("PersonEMail"))
                .orderNumb(rs.getString("OrderNumb"))
                .calcNumb(rs.getString("CalcNumb"))
                .emplFIO(rs.getString("EmplFIO"))
                .modifier(rs.getString("Modifier"))
                .displayOrderNumb(rs.getString("DisplayOrderNumb"))
                .ownerGUID(rs.getString("OwnerGUID"))
                .paymentKindDefaultGUID(rs.getString("PaymentKindDefaultGUID"))
                .calcMaterialCosts(rs.getString("CalcMaterialCosts"))
                .calcMaterialCharge(rs.getString("CalcMaterialCharge"))
                .calcOutsourceProdCosts(rs.getString("CalcOutsourceProdCosts"))
                .calcProdCharge(rs.getString("CalcProdCharge"))
                .calcOutsourceProdCharge(rs.getString("CalcOutsourceProdCharge"))
                .calcOutsourcePrepCost(rs.getString("CalcOutsourcePrepCost"))
                .calcOutsourcePrepCharge(rs.getString("CalcOutsourcePrepCharge"))
                .calcPrepCost(rs.getString("CalcPrepCost"))
                .calcPrepCharge(rs.getString("CalcPrepCharge"))
                .calcProdCost(rs.getString("CalcProdCost"))
                .calcCost(rs.getString("CalcCost"))
                .calcCharge(rs.getString("CalcCharge"))
                .calcDiscountByMoney(rs.getString("CalcDiscountByMoney"))
                .calcDiscountByProc(rs.getString("CalcDiscountByProc"))
                .calcFactChargeType(rs.getString("CalcFactChargeType"))
                .calcFactCharge(rs.getString("CalcFactCharge"))
                .calcTemplateProfit(rs.getString("CalcTemplateProfit"))
                .calcNetCharge(rs.getString("CalcNetCharge"))
                .calcNetFactCharge(rs.getString("CalcNetFactCharge"))
                .productName(rs.getString("ProductName"))
                .baseRequestQuantity(rs.getString("BaseRequestQuantity"))
                .finishPlanDate(rs.getString("FinishPlanDate"))
                .finishPlanTime(rs.getString("FinishPlanTime"))
                .deadlineTime(rs.getString("DeadlineTime"))
                .deadlineType(rs.getString("DeadlineType"))
                .offCalcNewType(rs.getString("OffCalcNewType"))
                .curRateDate(rs.getString("CurRateDate"))
                .delayOfPayment(rs.getString("DelayOfPayment"))
                .payPlanDate(rs.getString("PayPlanDate"))
                .orderBaseDir(rs.getString("OrderBaseDir"))
                .orderDir(rs.getString("OrderDir"))
                .isOrderDir(rs.getBoolean("IsOrderDir"))
                .build();
    }
}
