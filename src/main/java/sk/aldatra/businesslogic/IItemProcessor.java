/*
 * Contract for per-item calculations: the item, the receipt and three rounding scales, plus
 * getters that run from unit price and base value through the item discount and the net value
 * after the receipt discount to VAT and sign. The overloads that take itemNettoTotalValue let a
 * caller supply the net value instead of having it computed.
 */
package sk.aldatra.businesslogic;

import java.math.BigDecimal;

public interface IItemProcessor {

    public abstract ISimpleItem getSimpleItem();

    public abstract ISimpleReceipt getSimpleReceipt();

    public abstract int getUnitPriceDecimals();

    public abstract int getSubResultsDecimals();

    public abstract int getCashDecimals();

    BigDecimal getItemValueBaseNotRounded();

    BigDecimal getItemValueBase();

    BigDecimal getItemDiscountValue();

    BigDecimal getItemValueAfterDiscount();

    BigDecimal getItemUnitPriceBase();

    BigDecimal getItemUnitPriceAfterDiscount();

    BigDecimal getItemDiscountUnitValue();

    BigDecimal getItemNettoTotalValue();

    BigDecimal getItemNettoUnitValue();

    BigDecimal getPartialDocumentDiscountValue();

    BigDecimal getPartialDocumentDiscountValue(BigDecimal itemNettoTotalValue);

    BigDecimal getPartialDocumentDiscountUnitValue();

    BigDecimal getPartialDocumentDiscountUnitValue(BigDecimal itemNettoTotalValue);

    boolean isOverallMeaningNegative();

    BigDecimal getVatValue(BigDecimal vatPercent);

    BigDecimal getNegateViewFactor();
}
