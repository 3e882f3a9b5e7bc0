/*
 * Converts query rows from three sources (bill view rows, open-tab rows and bill item view rows)
 * into ItemEntity values. Each value carries a unit price including VAT, a quantity, a netto flag
 * and two discounts: one for the item and one for the whole bill. Each discount is built by
 * getDiscount from an amount and percentual pair. The bill view and open-tab mappers skip rows
 * that lack an item id, price or quantity, while the item view mapper keeps every row.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.codelists.BillItemViewEntity
import sk.aldatra.kit.provider.codelists.BillViewEntity
import sk.aldatra.kit.provider.codelists.SelectOpenTabs
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.common.price.domain.model.Discount

/**
 * unitPrice always comes from a unit_price_incl_vat column, so it includes VAT. billDiscount
 * repeats the bill's own discount on every item of that bill.
 */
internal data class ItemEntity(
    val id: BillItem.Id,
    val unitPrice: Double,
    val quantity: Double,
    val isNetto: Boolean,
    val discount: Discount?,
    val billDiscount: Discount?
) {
    internal companion object {


        /**
         * Output keeps the input order, but rows that fail the null check are dropped, so the
         * output can be shorter than the input; for example, three rows where one has a null
         * quantity yield two items.
         */
        fun toListFromBillViewEntities(billViewEntities: List<BillViewEntity>): List<ItemEntity> {
            return billViewEntities.mapNotNull { billViewEntity ->
                if (
                    billViewEntity.bill_item_id != null &&
                    billViewEntity.bill_item_unit_price_incl_vat != null &&
                    billViewEntity.bill_item_quantity != null
                ) {
                    // Inside this branch the three checked fields are smart-cast to non-null. A
                    // null netto flag becomes false.
                    ItemEntity(
                        id = billViewEntity.bill_item_id,
                        unitPrice = billViewEntity.bill_item_unit_price_incl_vat,
                        quantity = billViewEntity.bill_item_quantity,
                        isNetto = billViewEntity.bill_item_netto ?: false,
                        discount = getDiscount(
                            amountDiscount = billViewEntity.bill_item_amount_discount,
                            percentualDiscount = billViewEntity.bill_item_percentual_discount
                        ),
                        billDiscount = getDiscount(
                            amountDiscount = billViewEntity.amount_discount,
                            percentualDiscount = billViewEntity.percentual_discount
                        )
                    )
                } else {
                    // Returning null here is what makes mapNotNull drop the row.
                    null
                }
            }
        }

        /**
         * Uses the same filter and field mapping as toListFromBillViewEntities, with open-tab rows
         * as the input.
         */
        fun toListFromSelectOpenTabs(selectOpenTabs: List<SelectOpenTabs>): List<ItemEntity> {
            return selectOpenTabs.mapNotNull { bill ->
                if (
                    bill.bill_item_id != null &&
                    bill.bill_item_unit_price_incl_vat != null &&
                    bill.bill_item_quantity != null
                ) {
                    ItemEntity(
                        id = bill.bill_item_id,
                        unitPrice = bill.bill_item_unit_price_incl_vat,
                        quantity = bill.bill_item_quantity,
                        isNetto = bill.bill_item_netto ?: false,
                        discount = getDiscount(
                            amountDiscount = bill.bill_item_amount_discount,
                            percentualDiscount = bill.bill_item_percentual_discount
                        ),
                        billDiscount = getDiscount(
                            amountDiscount = bill.amount_discount,
                            percentualDiscount = bill.percentual_discount
                        )
                    )
                } else {
                    null
                }
            }
        }

        fun toListFromItemViewEntities(billItemViewEntities: List<BillItemViewEntity>): List<ItemEntity> {
            // Uses map rather than mapNotNull, so each input row yields exactly one item, because
            // id, price and quantity are read without null checks.
            return billItemViewEntities.map { item ->
                ItemEntity(
                    id = item.id,
                    unitPrice = item.unit_price_incl_vat,
                    quantity = item.quantity,
                    isNetto = item.netto ?: false,
                    discount = getDiscount(
                        amountDiscount = item.amount_discount,
                        percentualDiscount = item.percentual_discount
                    ),
                    billDiscount = getDiscount(
                        amountDiscount = item.bill_amount_discount,
                        percentualDiscount = item.bill_percentual_discount
                    )
                )
            }
        }
    }
}
