/*
 * Stores a bill's discount through billQueries.updateDiscount. The column matching the Discount
 * variant is filled, and the other is passed as null.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.common.price.domain.model.Discount

internal suspend fun BillsLocalDataSourceImpl.updateDiscountSuspend(discount: Discount, billId: String) {
    // A percentage discount sets only percentualDiscount, and a valuable discount sets only
    // amountDiscount.
    when (discount) {
        is Discount.Percentage -> {
            database.billQueries.updateDiscount(
                amountDiscount = null,
                percentualDiscount = discount.percent,
                id = billId
            )
        }
        is Discount.Valuable -> {
            database.billQueries.updateDiscount(
                amountDiscount = discount.value,
                percentualDiscount = null,
                id = billId
            )
        }
    }
}
