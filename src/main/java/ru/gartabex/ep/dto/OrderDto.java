/*
 * Carries one order as flat fields: identifiers, client and contact person, numbering, calculation
 * amounts, planned dates and directories. Every field except the directory flag is a String, so
 * amounts, dates and times are kept exactly as supplied, with no parsing or validation. @Builder
 * supplies the only constructor, which is package-private, and @Data adds getters and setters.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class OrderDto {

    private String orderGUID;
    private String accountGUID;
    private String clientName;
    private String personGUID;
    private String personName;
    private String personPhone;
    private String useForSMS;
    private String personFax;
    private String personEMail;
    private String orderNumb;
    private String calcNumb;
    private String emplFIO;
    private String modifier;
    private String displayOrderNumb;
    private String ownerGUID;
    private String paymentKindDefaultGUID;
    private String calcMaterialCosts;
    private String calcMaterialCharge;
    private String calcOutsourceProdCosts;
    private String calcProdCharge;
    private String calcOutsourceProdCharge;
    private String calcOutsourcePrepCost;
    private String calcOutsourcePrepCharge;
    private String calcPrepCost;
    private String calcPrepCharge;
    private String calcProdCost;
    private String calcCost;
    private String calcCharge;
    private String calcDiscountByMoney;
    private String calcDiscountByProc;
    private String calcFactChargeType;
    private String calcFactCharge;
    private String calcTemplateProfit;
    private String calcNetCharge;
    private String calcNetFactCharge;
    private String productName;
    private String baseRequestQuantity;
    private String finishPlanDate;
    private String finishPlanTime;
    private String deadlineTime;
    private String deadlineType;
    private String offCalcNewType;
    private String curRateDate;
    private String delayOfPayment;
    private String payPlanDate;
    private String orderBaseDir;
    private String orderDir;
    /**
     * This is the only primitive field; when the builder does not set it, it stays false, the Java
     * default.
     */
    private boolean isOrderDir;

    // Lombok skips this getter: its name clashes with getOrderDir of the orderDir field
    public boolean isOrderDir() {
        return isOrderDir;
    }

}
