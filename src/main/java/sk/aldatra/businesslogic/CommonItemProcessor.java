/*
 * Computes the money values of one receipt item with BigDecimal: unit price, base value, item
 * discount, value after discount, net value after the receipt discount, and VAT. Each getter
 * recomputes from the item, the receipt and the scales held by ItemProcessorBase. Per-unit values
 * are rounded HALF_UP to unit price decimals and totals to sub-results decimals. When the receipt
 * carries a discount, the net value and VAT are delegated to a fresh CommonReceiptProcessor, which
 * spreads the discount over all items, and the net value it returns is written back to the item.
 */
package sk.aldatra.businesslogic;

import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ZERO;
import static java.math.RoundingMode.HALF_UP;

import java.math.BigDecimal;

public class CommonItemProcessor extends ItemProcessorBase {

    /**
     * Set only when the net value comes from the receipt-wide spread, so the shortcut cases are
     * recomputed on every call.
     */
    private BigDecimal itemNettoTotalValueCached = null;

    private CommonItemProcessor(final ISimpleItem item,
                                final ISimpleReceipt receipt,
                                final int unitPriceDecimals,
                                final int subResultsDecimals,
                                final int cashDecimals) {

        super(item, receipt, unitPriceDecimals, subResultsDecimals, cashDecimals);
    }

    public static CommonItemProcessor create(final ISimpleItem item,
                                             final ISimpleReceipt receipt,
                                             final int unitPriceDecimals,
                                             final int subResultsDecimals,
                                             final int cashDecimals) {

        return new CommonItemProcessor(
                item,
                receipt,
                unitPriceDecimals,
                subResultsDecimals,
                cashDecimals
        );
    }

    @Override
    public BigDecimal getItemValueBaseNotRounded() {

        // Multiplies the already rounded unit price by the amount without rounding again. For
        // example, 1.999 rounded to 2.00 times an amount of 3 gives 6.00.
        return getItemUnitPriceBase().multiply(getSimpleItem().getSimpleAmount());
    }

    @Override
    public BigDecimal getItemValueBase() {

        return getItemValueBaseNotRounded().setScale(getSubResultsDecimals(), HALF_UP);
    }

    @Override
    public BigDecimal getItemValueAfterDiscount() {

        return getItemValueBase().subtract(getItemDiscountValue());
    }

    @Override
    public BigDecimal getItemDiscountValue() {

        // Netto items never take an item discount.
        if (getSimpleItem().isSimpleNetto()) {

            return ZERO.setScale(getSubResultsDecimals(), HALF_UP);
        }

        // A positive percent wins over an amount discount. The percent becomes a fraction at scale
        // 12 before multiplying: 10 gives 0.100000000000, and times a base of 6.00 this rounds to
        // 0.60.
        if (getSimpleItem().getSimpleDiscountPercent().compareTo(ZERO) > 0) {

            return getSimpleItem().getSimpleDiscountPercent()
                    .divide(HUNDRED, MAX_COUNTING_SCALE, HALF_UP)
                    .multiply(getItemValueBase())
                    .setScale(getSubResultsDecimals(), HALF_UP);
        }

        if (getSimpleItem().getSimpleAmountDiscount().compareTo(ZERO) > 0) {

            return getSimpleItem().getSimpleAmountDiscount()
                    .setScale(getSubResultsDecimals(), HALF_UP);
        }

        // When neither discount is positive, the result is zero at scale 0.
        return ZERO;
    }

    @Override
    public BigDecimal getItemUnitPriceBase() {

        return getSimpleItem().getSimpleUnitPrice()
                .setScale(getUnitPriceDecimals(), HALF_UP);
    }

    @Override
    public BigDecimal getItemUnitPriceAfterDiscount() {

        // With no item discount, the rounded unit price is returned directly instead of dividing
        // the value back by the amount.
        if (getItemValueAfterDiscount().compareTo(getItemValueBase()) == 0) {

            return getItemUnitPriceBase();
        }

        // Dividing by a zero amount would throw ArithmeticException, so zero is returned instead.
        if (getSimpleItem().getSimpleAmount().compareTo(ZERO) == 0) {

            return ZERO;
        }

        // For example, 5.40 after discount over an amount of 3 gives 1.80.
        return getItemValueAfterDiscount().divide(
                getSimpleItem().getSimpleAmount(),
                getUnitPriceDecimals(),
                HALF_UP
        );
    }

    @Override
    public BigDecimal getItemDiscountUnitValue() {

        // A zero discount or a zero amount yields plain zero. The second guard keeps the division
        // from throwing.
        if (getItemDiscountValue().compareTo(ZERO) == 0) {

            return ZERO;
        }

        if (getSimpleItem().getSimpleAmount().compareTo(ZERO) == 0) {

            return ZERO;
        }

        return getItemDiscountValue().divide(
                getSimpleItem().getSimpleAmount(),
                getUnitPriceDecimals(),
                HALF_UP
        );
    }

    @Override
    public BigDecimal getItemNettoTotalValue() {

        if (itemNettoTotalValueCached != null) {

            return itemNettoTotalValueCached;
        }

        // A value already stored on the item, whether set earlier by this method or supplied from
        // outside, takes precedence and is returned as a magnitude.
        if (getSimpleItem().getSimpleItemNettoTotalValue() != null) {

            return getSimpleItem().getSimpleItemNettoTotalValue().abs();
        }

        // Netto and negative items take no share of the receipt discount and report their base
        // value.
        if (getSimpleItem().isSimpleNetto() || getSimpleItem().isSimpleNegative()) {

            return getItemValueBase();
        }

        // With no receipt, or with neither receipt discount set, the net value is just the value
        // after the item discount.
        if (getSimpleReceipt() == null || (
                getSimpleReceipt().getSimpleDiscountPercent().compareTo(ZERO) == 0
                        && getSimpleReceipt().getSimpleAmountDiscount().compareTo(ZERO) == 0)) {

            return getItemValueAfterDiscount();
        }

        // The receipt discount has to be spread over all items of the receipt
        itemNettoTotalValueCached = CommonReceiptProcessor.create(
                        getSimpleReceipt(),
                        getUnitPriceDecimals(),
                        getSubResultsDecimals(),
                        getCashDecimals()
                )
                .getItemNettoTotalValueOfItem(getSimpleItem().getSimpleId());

        // Storing the value on the item lets later processors for the same item return it through
        // the stored-value branch without rerunning the receipt spread.
        getSimpleItem().setSimpleItemNettoTotalValue(itemNettoTotalValueCached);

        return itemNettoTotalValueCached;
    }

    @Override
    public BigDecimal getItemNettoUnitValue() {

        if (getSimpleItem().getSimpleAmount().compareTo(ZERO) == 0) {

            return ZERO.setScale(getUnitPriceDecimals(), HALF_UP);
        }

        return getItemNettoTotalValue().divide(
                getSimpleItem().getSimpleAmount(),
                getUnitPriceDecimals(),
                HALF_UP
        );
    }

    @Override
    public BigDecimal getPartialDocumentDiscountValue() {

        // This item's share of the receipt discount: for example, 10.00 after the item discount
        // minus a net value of 9.67 gives 0.33.
        return getItemValueAfterDiscount().subtract(getItemNettoTotalValue());
    }

    @Override
    public BigDecimal getPartialDocumentDiscountValue(final BigDecimal itemNettoTotalValue) {

        return getItemValueAfterDiscount().subtract(itemNettoTotalValue);
    }

    @Override
    public BigDecimal getPartialDocumentDiscountUnitValue() {

        // Per-unit share, rounded HALF_UP to unit price decimals. It calls getItemNettoTotalValue,
        // so it may trigger the receipt-wide spread.
        return getPartialDocumentDiscountValue().divide(
                getSimpleItem().getSimpleAmount(),
                getUnitPriceDecimals(),
                HALF_UP
        );
    }

    @Override
    public BigDecimal getPartialDocumentDiscountUnitValue(BigDecimal itemNettoTotalValue) {

        return getPartialDocumentDiscountValue(itemNettoTotalValue).divide(
                getSimpleItem().getSimpleAmount(),
                getUnitPriceDecimals(),
                HALF_UP
        );
    }

    @Override
    public boolean isOverallMeaningNegative() {

        // A reversion and a negative item each flip the sign, and both together cancel. The result
        // is therefore true only when exactly one of them holds.
        BigDecimal multi = (getSimpleReceipt().isSimpleReversion() ? ONE.negate() : ONE)
                .multiply(getSimpleItem().isSimpleNegative() ? ONE.negate() : ONE);

        return multi.compareTo(ZERO) < 0;
    }

    @Override
    public BigDecimal getVatValue(final BigDecimal vatRate) {

        // Without a receipt, VAT comes straight from this item's net value. Otherwise the receipt
        // processor spreads VAT rounding across the items of the same VAT index.
        if (getSimpleReceipt() == null) {

            return CommonReceiptProcessor.getVatValueFromPriceIncludingVat(
                    getItemNettoTotalValue(),
                    vatRate
            ).setScale(getSubResultsDecimals(), HALF_UP);
        }

        return CommonReceiptProcessor.create(
                getSimpleReceipt(),
                getUnitPriceDecimals(),
                getSubResultsDecimals(),
                getCashDecimals()
        ).getVatValueOfItem(
                getSimpleItem().getSimpleId(),
                getSimpleItem().getVatIndex(),
                vatRate
        );
    }

    @Override
    public BigDecimal getNegateViewFactor() {

        return isOverallMeaningNegative() ? ONE.negate() : ONE;
    }
}
