/*
 * Input view of a receipt: its items, its receipt-level discounts and its reversion flag.
 */
package sk.aldatra.businesslogic;

import java.math.BigDecimal;
import java.util.List;

public interface ISimpleReceipt {

    List<ISimpleItem> getSimpleItems();

    BigDecimal getSimpleDiscountPercent();

    BigDecimal getSimpleAmountDiscount();

    boolean isSimpleReversion();
}
