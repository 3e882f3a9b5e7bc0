/*
 * Contract for receipt-wide calculations: the receipt and its three scales, totals before and
 * after item and receipt discounts, cash rounding, and per-item lookups of net value and VAT by
 * item id.
 */
package sk.aldatra.businesslogic;

import java.math.BigDecimal;

public interface IReceiptProcessor {

    public ISimpleReceipt getSimpleReceipt();

    public int getUnitPriceDecimals();

    public int getSubResultsDecimals();

    public int getCashDecimals();

    BigDecimal getTotalWithoutDiscounts();

    BigDecimal getDiscountableTotalWithoutDiscounts();

    BigDecimal getDiscountableTotalAfterItemDiscounts();

    BigDecimal getItemDiscountTotal();

    BigDecimal getTotalOnlyAfterItemDiscounts();

    BigDecimal getTotal();

    BigDecimal getReceiptReceiptDiscountValue();

    BigDecimal getDiscountTotal();

    BigDecimal getTotalForCashPayment();

    BigDecimal getTotalCashRoundingValue();

    BigDecimal getItemNettoTotalValueOfItem(long itemId);

    BigDecimal getVatValueOfItem(long itemId, int vatIndex, BigDecimal vatPercent);
}
