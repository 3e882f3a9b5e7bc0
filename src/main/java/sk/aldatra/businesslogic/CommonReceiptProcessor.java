/*
 * Computes receipt-level totals by building a CommonItemProcessor for each item on every pass and
 * summing the values with a sign, so that negative items, and in some totals win payouts, are
 * subtracted. getTotal applies the receipt discount, as an amount or a percent, only to the
 * discountable part, which leaves out netto items and win payouts. getItemNettoTotalValueOfItem
 * spreads that discount over the discountable items, and getVatValueOfItem spreads VAT within one
 * VAT index. Both work in item order and carry rounding remainders forward so that the rounded
 * parts add up, and each fills a per-instance cache for every item in a single pass.
 */
package sk.aldatra.businesslogic;

import static java.math.BigDecimal.ZERO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

public class CommonReceiptProcessor extends ReceiptProcessorBase {

    /**
     * Fetched once by getCachedSimpleItems and reused by every loop of this instance.
     */
    private List<ISimpleItem> simpleItems = null;

    /**
     * Net value per item id, filled for every item by the first getItemNettoTotalValueOfItem pass.
     */
    private HashMap<Long, BigDecimal> itemNettoTotalValuesCache = new HashMap<>();

    /**
     * VAT value per item id, filled for the items of one VAT index by getVatValueOfItem.
     */
    private HashMap<Long, BigDecimal> vatCache = new HashMap<>();

    private CommonReceiptProcessor(final ISimpleReceipt simpleReceipt,
                                   final int unitPriceDecimals,
                                   final int subResultsDecimals,
                                   final int cashDecimals) {

        super(simpleReceipt, unitPriceDecimals, subResultsDecimals, cashDecimals);
    }

    public static CommonReceiptProcessor create(final ISimpleReceipt simpleReceipt,
                                                final int unitPriceDecimals,
                                                final int subResultsDecimals,
                                                final int cashDecimals) {

        return new CommonReceiptProcessor(
                simpleReceipt,
                unitPriceDecimals,
                subResultsDecimals,
                cashDecimals
        );
    }

    @Override
    public BigDecimal getTotal() {

        BigDecimal totalOnlyAfterItemDiscounts = getTotalOnlyAfterItemDiscounts();

        // An exact zero before receipt discounts returns zero, whatever receipt discount is set.
        if (totalOnlyAfterItemDiscounts.compareTo(ZERO) == 0) {

            return ZERO;
        }

        BigDecimal discountableTotalAfterItemDiscounts = getDiscountableTotalAfterItemDiscounts();
        // Whatever netto items and win payouts add to the total stays outside the receipt
        // discount.
        BigDecimal nonDiscountableTotal = totalOnlyAfterItemDiscounts.subtract(discountableTotalAfterItemDiscounts);

        // An amount discount takes precedence over a percent and moves the discountable part
        // toward zero: it is subtracted when the part is positive and added when it is negative.
        // For example, a discountable part of 50.00, a rest of 10.00 and a discount of 5 give
        // 55.00.
        if (getSimpleReceipt().getSimpleAmountDiscount().compareTo(ZERO) > 0) {

            return discountableTotalAfterItemDiscounts.compareTo(ZERO) < 0
                    ? nonDiscountableTotal.add(discountableTotalAfterItemDiscounts.add(getSimpleReceipt().getSimpleAmountDiscount()))
                    : nonDiscountableTotal.add(discountableTotalAfterItemDiscounts.subtract(getSimpleReceipt().getSimpleAmountDiscount()));
        }

        if (getSimpleReceipt().getSimpleDiscountPercent().compareTo(ZERO) > 0) {

            // Keeps (100 - p)% of the discountable part, rounded HALF_DOWN to sub-result decimals.
            // For example, 50.00 at 10% gives 45.00, so the total is 55.00 with a rest of 10.00.
            return nonDiscountableTotal.add(discountableTotalAfterItemDiscounts
                    .multiply(HUNDRED.subtract(getSimpleReceipt().getSimpleDiscountPercent()))
                    .divide(HUNDRED, getSubResultsDecimals(), RoundingMode.HALF_DOWN)
            );
        }

        return nonDiscountableTotal.add(discountableTotalAfterItemDiscounts);
    }

    @Override
    public BigDecimal getTotalWithoutDiscounts() {

        BigDecimal sum = ZERO;

        for (ISimpleItem item : getCachedSimpleItems()) {

            CommonItemProcessor itemProcessor = CommonItemProcessor.create(
                    item,
                    getSimpleReceipt(),
                    getUnitPriceDecimals(),
                    getSubResultsDecimals(),
                    getCashDecimals());

            // Negative items and win payouts count against the total, using values before any
            // discount.
            if (item.isSimpleNegative() || item.isWinPayout()) {

                sum = sum.subtract(itemProcessor.getItemValueBase());

            } else {

                sum = sum.add(itemProcessor.getItemValueBase());
            }
        }

        return sum;
    }

    @Override
    public BigDecimal getDiscountableTotalWithoutDiscounts() {

        BigDecimal sum = ZERO;

        for (ISimpleItem item : getCachedSimpleItems()) {

            // Netto items and win payouts are left out of the discountable totals.
            if (item.isSimpleNetto() || item.isWinPayout()) {

                continue;
            }

            CommonItemProcessor itemProcessor = CommonItemProcessor.create(
                    item,
                    getSimpleReceipt(),
                    getUnitPriceDecimals(),
                    getSubResultsDecimals(),
                    getCashDecimals());

            if (item.isSimpleNegative()) {

                sum = sum.subtract(itemProcessor.getItemValueBase());

            } else {

                sum = sum.add(itemProcessor.getItemValueBase());
            }
        }

        return sum;
    }

    @Override
    public BigDecimal getDiscountableTotalAfterItemDiscounts() {

        BigDecimal sum = ZERO;

        for (ISimpleItem item : getCachedSimpleItems()) {

            if (item.isSimpleNetto() || item.isWinPayout()) {

                continue;
            }

            CommonItemProcessor itemProcessor = CommonItemProcessor.create(
                    item,
                    getSimpleReceipt(),
                    getUnitPriceDecimals(),
                    getSubResultsDecimals(),
                    getCashDecimals());

            if (item.isSimpleNegative()) {

                // Uses the same exclusions as above but with values after item discounts; this is
                // the base over which getItemNettoTotalValueOfItem shares the receipt discount.
                sum = sum.subtract(itemProcessor.getItemValueAfterDiscount());

            } else {

                sum = sum.add(itemProcessor.getItemValueAfterDiscount());
            }
        }

        return sum;
    }

    @Override
    public BigDecimal getItemDiscountTotal() {

        BigDecimal sum = ZERO;

        for (ISimpleItem item : getCachedSimpleItems()) {

            CommonItemProcessor itemProcessor = CommonItemProcessor.create(
                    item,
                    getSimpleReceipt(),
                    getUnitPriceDecimals(),
                    getSubResultsDecimals(),
                    getCashDecimals());

            // Only the negative flag decides the sign here; win payouts are added like any other
            // item.
            if (item.isSimpleNegative()) {

                sum = sum.subtract(itemProcessor.getItemDiscountValue());

            } else {

                sum = sum.add(itemProcessor.getItemDiscountValue());
            }
        }

        return sum;
    }

    @Override
    public BigDecimal getTotalOnlyAfterItemDiscounts() {

        BigDecimal sum = ZERO;

        for (ISimpleItem item : getCachedSimpleItems()) {

            CommonItemProcessor itemProcessor = CommonItemProcessor.create(
                    item,
                    getSimpleReceipt(),
                    getUnitPriceDecimals(),
                    getSubResultsDecimals(),
                    getCashDecimals()
            );

            // The condition reduces to negative or win payout, and either one subtracts.
            if (item.isSimpleNegative() || (!item.isSimpleNegative() && item.isWinPayout())) {

                sum = sum.subtract(itemProcessor.getItemValueAfterDiscount());

            } else {

                sum = sum.add(itemProcessor.getItemValueAfterDiscount());
            }
        }

        return sum;
    }

    @Override
    public BigDecimal getReceiptReceiptDiscountValue() {

        // The receipt discount is measured as the difference made by getTotal, so it carries
        // getTotal's rounding and sign.
        return getTotalOnlyAfterItemDiscounts().subtract(getTotal());
    }

    @Override
    public BigDecimal getDiscountTotal() {

        // Item and receipt discounts together, measured as the drop from the undiscounted total.
        return getTotalWithoutDiscounts().subtract(getTotal());
    }

    @Override
    public BigDecimal getTotalForCashPayment() {

        // For example, with one cash decimal a total of 55.25 rounds HALF_UP to 55.3.
        return getTotal().setScale(getCashDecimals(), RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getTotalCashRoundingValue() {

        // Positive when cash rounding went up: 55.3 minus 55.25 gives 0.05.
        return getTotalForCashPayment().subtract(getTotal());
    }

    @Override
    public BigDecimal getItemNettoTotalValueOfItem(final long itemId) {

        // Any id seen in an earlier pass is served from the cache. An id not on the receipt
        // returns null, but the pass still fills the cache for every other item.
        if (itemNettoTotalValuesCache.containsKey(itemId)) {

            return itemNettoTotalValuesCache.get(itemId);
        }

        var sum = ZERO;
        var carry = ZERO;

        BigDecimal itemNettoTotalValue = null;

        // Both values are computed once before the loop, each with its own full pass over the
        // items.
        final var receiptDiscountValue = getReceiptReceiptDiscountValue();
        final var discountableTotal = getDiscountableTotalAfterItemDiscounts();

        for (ISimpleItem item : getCachedSimpleItems()) {

            CommonItemProcessor itemProcessor = CommonItemProcessor.create(
                    item,
                    getSimpleReceipt(),
                    getUnitPriceDecimals(),
                    getSubResultsDecimals(),
                    getCashDecimals());

            if (item.isSimpleNetto() || item.isWinPayout()) {

                // Netto items and win payouts keep their base value and take no share.
                itemNettoTotalValuesCache.put(item.getSimpleId(), itemProcessor.getItemValueBase());

                if (itemId == item.getSimpleId()) {

                    itemNettoTotalValue = itemProcessor.getItemValueBase();
                }

                continue;
            }

            BigDecimal itemValueAfterDiscount = itemProcessor.getItemValueAfterDiscount();

            BigDecimal preciseItemReceiptDiscountValue;

            // Share of the receipt discount proportional to the item value
            if (discountableTotal.compareTo(ZERO) != 0) {

                // The share is taken at scale 12. For example, a discount of 1.00 over three items
                // of 10.00 with a discountable total of 30.00 gives 0.333333333333 each.
                preciseItemReceiptDiscountValue = receiptDiscountValue.multiply(itemValueAfterDiscount)
                        .divide(discountableTotal, 12, RoundingMode.HALF_UP);

            } else {

                // A zero discountable total gives no share, so there is no division by zero.
                preciseItemReceiptDiscountValue = BigDecimal.ZERO;
            }

            // The share rounded HALF_UP to sub-result decimals: 0.33 in the example.
            var itemReceiptDiscountValue = new BigDecimal(
                    preciseItemReceiptDiscountValue.setScale(
                            getSubResultsDecimals(),
                            RoundingMode.HALF_UP
                    ).toPlainString()
            );

            // Rounding differences are carried over to the following items
            var carriedNumber = preciseItemReceiptDiscountValue.subtract(itemReceiptDiscountValue);

            // The running remainder is 0.003333333333 after the first item and 0.006666666666
            // after the second.
            carry = carry.add(carriedNumber);

            // Only the part of the remainder that reaches sub-result precision is passed on,
            // rounded HALF_DOWN. In the example this gives 0.00 for the first item and 0.01 for
            // the second, so the shares are 0.33, 0.34 and 0.33 and add up to 1.00.
            var subCarry = new BigDecimal(
                    carry.setScale(
                            getSubResultsDecimals(),
                            RoundingMode.HALF_DOWN
                    ).toPlainString()
            );

            // In the example the net values come out as 9.67, 9.66 and 9.67.
            var currentItemNettoTotalValue = itemProcessor.getItemValueAfterDiscount()
                    .subtract(itemReceiptDiscountValue.add(subCarry));

            sum = sum.add(itemReceiptDiscountValue.add(subCarry));
            // Removing what was passed on keeps the remainder under one unit; after the second
            // item it is -0.003333333334.
            carry = carry.subtract(subCarry);

            if (itemId == item.getSimpleId()) {

                itemNettoTotalValue = currentItemNettoTotalValue;
            }

            // Every item is cached, not only the requested one, so the loop must run to the end.
            itemNettoTotalValuesCache.put(item.getSimpleId(), currentItemNettoTotalValue);
        }

        return itemNettoTotalValue;
    }

    @Override
    public BigDecimal getVatValueOfItem(final long itemId, final int vatIndex, final BigDecimal vatPercent) {

        // Entries are keyed by item id alone, so a cached id returns the stored value whatever
        // vatIndex or vatPercent is passed.
        if (vatCache.containsKey(itemId)) {

            return vatCache.get(itemId);
        }

        var carry = ZERO;

        BigDecimal vatValue = null;

        for (ISimpleItem item : getCachedSimpleItems()) {

            // Only items of the requested VAT index take part, so the carry stays within one rate.
            // An itemId whose item has another index gets null.
            if (item.getVatIndex() != vatIndex) {

                continue;
            }

            // VAT is taken from each item's net value after the receipt discount, read through
            // this instance's net value cache.
            var preciseVatValue = getVatValueFromPriceIncludingVat(
                    getItemNettoTotalValueOfItem(item.getSimpleId()),
                    vatPercent
            );

            var itemVatValue = preciseVatValue.setScale(
                    getSubResultsDecimals(),
                    RoundingMode.HALF_UP
            );

            // Rounding differences are carried over to the following items
            carry = carry.add(preciseVatValue.subtract(
                    new BigDecimal(itemVatValue.toPlainString())
            ));

            // Unlike the discount spread, the remainder here is rounded HALF_UP, and only a
            // nonzero part is added to the item's VAT.
            var subCarry = new BigDecimal(
                    carry.setScale(getSubResultsDecimals(), RoundingMode.HALF_UP)
                            .toPlainString()
            );

            if (subCarry.compareTo(ZERO) != 0) {

                itemVatValue = itemVatValue.add(subCarry);
                carry = carry.subtract(subCarry);
            }

            if (itemId == item.getSimpleId()) {

                vatValue = itemVatValue;
            }

            vatCache.put(item.getSimpleId(), itemVatValue);
        }

        return vatValue;
    }

    /**
     * Returns the VAT contained in a price that includes it, as price × rate / (100 + rate) with
     * the fraction at scale 12. For example, 12.00 at 20 gives 0.166666666667 × 12.00 =
     * 2.00000000000400, left unrounded for the caller.
     */
    public static BigDecimal getVatValueFromPriceIncludingVat(final BigDecimal priceIncludingVat, final BigDecimal vatPercent) {

        return priceIncludingVat.multiply(
                vatPercent.divide(
                        vatPercent.add(HUNDRED),
                        12,
                        RoundingMode.HALF_UP
                )
        );
    }

    /**
     * Reads the receipt's item list on the first call and returns the same reference afterwards.
     */
    private List<ISimpleItem> getCachedSimpleItems() {

        if (simpleItems == null) {

            simpleItems = getSimpleReceipt().getSimpleItems();
        }

        return simpleItems;
    }
}
