package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.codelists.BillItemViewEntity
import sk.aldatra.kit.provider.codelists.BillViewEntity
import sk.aldatra.kit.provider.codelists.SelectOpenTabs
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem.BillItemDiscount.DiscountTarget
import sk.aldatra.kit.provider.codelists.bills.domain.model.OpenTab
import sk.aldatra.kit.provider.common.price.domain.CalculatePercentDiscountValueUseCase
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider

@Suppress("LongParameterList", "TooManyFunctions")
class BillEntityMapper(
    private val roundingProvider: RoundingProvider,
    private val calculatePriceUseCase: CalculatePriceUseCase,
) {
    internal fun toBillItems(billItemViewEntities: List<BillItemViewEntity>): List<BillItem> {
        val itemEntities = ItemEntity.toListFromItemViewEntities(billItemViewEntities)
        val billItemSums =
            itemEntities.toItemTotalSumListWithDiscounts()
        // Maps over the input rows rather than over itemEntities, so the output keeps the input
        // order.
        return billItemViewEntities.map { itemEntity ->
            val itemTotalSum = billItemSums.first { it.id == itemEntity.id }
            // Only the item-level discount is exposed as `discount`. The bill-level share stays
            // only in `discounts`.
            val itemDiscount = itemTotalSum.discounts.find { it.target == DiscountTarget.ITEM }
            itemEntity.toBillItem(
                totalSum = itemTotalSum.totalSum,
                totalSumInclDisc = itemTotalSum.totalSumInclDisc,
                discount = itemDiscount?.discount,
                allDiscounts = itemTotalSum.discounts,
            )
        }
    }

    /**
     * Returns null for an empty list. If the rows span several bills, it returns the first one.
     */
    internal fun toBillOrNull(billViewEntities: List<BillViewEntity>): Bill? {
        return toBills(billViewEntities = billViewEntities).firstOrNull()
    }

    internal fun toBills(billViewEntities: List<BillViewEntity>): List<Bill> {
        // Rows come one per item, so they are grouped by bill. groupBy keeps the order in which
        // each id first appears.
        return billViewEntities.groupBy { it.id }
            .map { (_, billGroupedEntities) ->
                val billItemEntities = ItemEntity.toListFromBillViewEntities(billGroupedEntities)
                val billItemSums =
                    billItemEntities.toItemTotalSumListWithDiscounts()
                // Bill-level fields are read from the first row of the group.
                billGroupedEntities.first().toBill(
                    calculatedTotalSum = roundingProvider.round(billItemSums.sumOf { it.totalSum }),
                    calculatedTotalSumInclDisc = roundingProvider.round(billItemSums.sumOf { it.totalSumInclDisc }),
                    calculatedTotalDiscount = roundingProvider.round(
                        billItemSums.flatMap { it.discounts }.sumOf { it.value }
                    )
                )
            }
    }

    /**
     * Every local list, including an empty one, is a Success.
     */
    internal fun toGetOpenTabsStatus(openTabs: List<SelectOpenTabs>): GetOpenTabsStatus =
        GetOpenTabsStatus.Success(toOpenTabs(openTabs))

    internal fun toOpenTabs(openTabs: List<SelectOpenTabs>): List<OpenTab> {
        return openTabs.groupBy { it.id }
            .map { (_, openTabGroupedEntities) ->
                val itemEntities = ItemEntity.toListFromSelectOpenTabs(openTabGroupedEntities)
                val billItemSums =
                    itemEntities.toItemTotalSumListWithDiscounts()
                // Only the discounted total is kept for an open tab.
                openTabGroupedEntities.toOpenTab(
                    calculatedTotalSumInclDisc = roundingProvider.round(billItemSums.sumOf { it.totalSumInclDisc })
                )
            }
    }

    private fun List<ItemEntity>.toItemTotalSumListWithDiscounts(): List<ItemTotalSum> {
        val itemDiscounts = map { item ->
            val itemTotalSum = item.createItemTotalSum()
            itemTotalSum.applyDiscount(item.discount, DiscountTarget.ITEM)
        }
        // Item discounts are applied before the bill discount, so the bill discount works on
        // already-reduced prices. The bill discount is read from the first item only, and an empty
        // list gives no bill discount.
        return itemDiscounts.applyBillDiscount(firstOrNull()?.billDiscount)
    }

    /**
     * When **[billDiscount]** is **[Discount.Valuable]**, it will be converted to its percent equivalent
     * based on the sum of totalSumInclDisc of the items that are not netto
     * ie:
     * The object of class **[Discount.Valuable]** with value 3.0 + 3 items which have the
     * same total `totalSumInclDisc = 4.0` will be converted to
     * `Discount.Valuable(1.0)` for each item - each item discount is
     * 25% (3.0 / (3 * 4.0)) and 25% of 4.0 is 1.0.
     * DiscountTarget.BILL has discount value which is divided into the items that belong to a
     * particular bill.
     */
    private fun List<ItemTotalSum>.applyBillDiscount(billDiscount: Discount?): List<ItemTotalSum> {
        // Only items with isNetto != true form the base for the share. A null flag counts as
        // not netto.
        val billInclVatSum = filter { it.isNetto != true }

        // Returning early here also avoids dividing by an empty sum.
        if (billDiscount == null || billInclVatSum.isEmpty()) {
            return this
        }

        val discountPercentage = when (billDiscount) {
            is Discount.Valuable -> {
                // For a value of 3.0 over items totalling 12.0, this gives 25.0 percent.
                100 * billDiscount.value / billInclVatSum.sumOf { it.totalSumInclDisc }
            }
            else -> null
        }

        // Netto items also get a share, but applyDiscount leaves them unchanged.
        return map {
            val newDiscount = when {
                discountPercentage != null -> {
                    Discount.Valuable(
                        CalculatePercentDiscountValueUseCase(
                            originalPrice = it.totalSumInclDisc,
                            discountInPercent = discountPercentage,
                        )
                    )
                }
                else -> billDiscount
            }
            it.applyDiscount(newDiscount, DiscountTarget.BILL)
        }
    }

    /**
     * Sum is calculated only once, then is just reused with applied discounts (item or bill)
     */
    private fun ItemEntity.createItemTotalSum(): ItemTotalSum {
        // This is computed without a discount, so totalSum stays the undiscounted price.
        val inclVatSum = calculatePriceUseCase(
            unitPrice = unitPrice,
            quantity = quantity
            // Discounts are applied by applyDiscount() - called by toItemTotalSumListWithDiscounts()
        )
        return ItemTotalSum(
            id = id,
            unitPriceInclVat = unitPrice,
            quantity = quantity,
            isNetto = isNetto,
            totalSum = inclVatSum,
            totalSumInclDisc = inclVatSum
        )
    }

    /**
     * Nothing is applied when **discount** is not specified or the item is netto
     */
    private fun ItemTotalSum.applyDiscount(
        discount: Discount?,
        discountTarget: DiscountTarget,
    ): ItemTotalSum {
        return when {
            discount != null && isNetto != true -> {
                val discounts = discounts.toMutableList()
                val reducedPrice = calculatePriceUseCase(
                    unitPrice = totalSumInclDisc,
                    quantity = 1.0, // totalSumInclDisc already includes the quantity
                    discount = discount
                )
                // Only the reported discount value is rounded; the reduced price stays unrounded.
                // For example, 4.0 at 25% gives a reduced price of 3.0 and a value of 1.0.
                val discountValue = roundingProvider.round(totalSumInclDisc - reducedPrice)
                discounts.add(BillItem.BillItemDiscount(discount, discountTarget, discountValue))
                // Works on a copy of the list, so the receiver is not changed. Discounts
                // accumulate in order: item first, then bill.
                copy(totalSumInclDisc = reducedPrice, discounts = discounts.toList())
            }
            else -> this
        }
    }
}
