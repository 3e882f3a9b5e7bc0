/*
 * Input view of one receipt line as read by the processors. The net total setter lets a computed
 * net value be stored back on the item.
 */
package sk.aldatra.businesslogic;

import java.math.BigDecimal;

public interface ISimpleItem {

    long getSimpleId();

    BigDecimal getSimpleAmount();

    boolean isSimpleNegative();

    BigDecimal getSimpleUnitPrice();

    BigDecimal getSimpleDiscountPercent();

    BigDecimal getSimpleAmountDiscount();

    boolean isSimpleNetto();

    int getVatIndex();

    BigDecimal getSimpleItemNettoTotalValue();

    void setSimpleItemNettoTotalValue(final BigDecimal itemNettoTotalValue);

    boolean isWinPayout();
}
