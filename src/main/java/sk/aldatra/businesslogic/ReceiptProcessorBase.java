/*
 * Abstract base for receipt processors. It stores the receipt and three decimal scales, set once
 * at construction, and returns them through the IReceiptProcessor getters. The calculations
 * themselves are left to the subclasses.
 */
package sk.aldatra.businesslogic;

import java.math.BigDecimal;

/**
 * Holds the receipt and the decimal scales that every receipt processor computes with.
 */
public abstract class ReceiptProcessorBase implements IReceiptProcessor {

    /**
     * The string constructor gives exactly 100 with scale 0.
     */
    static final BigDecimal HUNDRED = new BigDecimal("100");

    private final ISimpleReceipt simpleReceipt;

    /**
     * These are numbers of decimal places, for unit prices, for intermediate results and for cash
     * amounts. They cannot change after construction.
     */
    private final int unitPriceDecimals;
    private final int subResultsDecimals;
    private final int cashDecimals;

    /**
     * The constructor is package-private, so only subclasses in this package can create a
     * processor. The values are stored exactly as given.
     */
    ReceiptProcessorBase(final ISimpleReceipt simpleReceipt,
                         final int unitPriceDecimals,
                         final int subResultsDecimals,
                         final int cashDecimals) {

        this.simpleReceipt = simpleReceipt;

        this.unitPriceDecimals = unitPriceDecimals;
        this.subResultsDecimals = subResultsDecimals;
        this.cashDecimals = cashDecimals;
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
