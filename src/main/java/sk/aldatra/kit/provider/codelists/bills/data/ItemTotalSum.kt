/*
 * Holds one bill item's unit price including VAT, quantity, optional netto flag, totals before and
 * after discount, and the applied discounts.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

data class ItemTotalSum(
    val id: BillItem.Id,
    val unitPriceInclVat: Double,
    val quantity: Double,
    val isNetto: Boolean?,
    val totalSum: Double,
    val totalSumInclDisc: Double,
    val discounts: List<BillItem.BillItemDiscount> = emptyList(),
)
