/*
 * Holds the item, the receipt and the three decimal scales shared by item processors, and exposes
 * them through the IItemProcessor getters. Subclasses supply the calculations.
 */
package sk.aldatra.businesslogic;

import java.math.BigDecimal;

public abstract class ItemProcessorBase implements IItemProcessor {

    /**
     * Scale used for intermediate fractions, such as a discount percent divided by one hundred.
     */
    static final int MAX_COUNTING_SCALE = 12;
    static final BigDecimal HUNDRED = new BigDecimal("100");

    private final ISimpleItem simpleItem;
    private final ISimpleReceipt simpleReceipt;

    private final int unitPriceDecimals;
    private final int subResultsDecimals;
    private final int cashDecimals;

    /**
     * Package-private, so only subclasses in this package can call it. Values are stored as given,
     * with no null or range check.
     */
    ItemProcessorBase(final ISimpleItem simpleItem,
                      final ISimpleReceipt simpleReceipt,
                      final int unitPriceDecimals,
                      final int subResultsDecimals,
                      final int cashDecimals) {

        this.simpleItem = simpleItem;
        this.simpleReceipt = simpleReceipt;

        this.unitPriceDecimals = unitPriceDecimals;
        this.subResultsDecimals = subResultsDecimals;
        this.cashDecimals = cashDecimals;
    }

    @Override
    public ISimpleItem getSimpleItem() {

        return simpleItem;
    }

    @Override
    public ISimpleReceipt getSimpleReceipt() {

        return simpleReceipt;
    }

    @Override
    public int getUnitPriceDecimals() {

        return unitPriceDecimals;
    }

    @Override
    public int getSubResultsDecimals() {

        return subResultsDecimals;
    }

    @Override
    public int getCashDecimals() {

        return cashDecimals;
    }
}
