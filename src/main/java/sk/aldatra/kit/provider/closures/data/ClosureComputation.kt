/*
 * Computes the change owed on a bill. Payments are summed and compared by absolute value against
 * the total including discount plus rounding. A rounded difference is returned only when some
 * payment type allows cash return; otherwise the result is 0.0.
 */
package sk.aldatra.kit.provider.closures.data

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import kotlin.math.abs

internal fun computeGiveMoneyBack(
    billPayments: List<BillPayment>,
    bill: Bill,
    roundingProvider: RoundingProvider,
): Double {
    var giveMoneyBack = 0.0

    val paymentsSum: Double = billPayments.sumOf { billPayment -> billPayment.sumValue }
    val billSumRounded: Double = bill.totalSumIncDisc + (bill.rounding ?: 0.0)

    val changed = abs(paymentsSum) > abs(billSumRounded)
    if (changed) {
        // Make sure billPayments have a type allowing for a change.
        val isCashReturnAllowed = billPayments.any { billPayment ->
            billPayment.paymentTypeInfo.cashReturnAllowed
        }

        if (isCashReturnAllowed) {
            // E.g. payments of 20.0 against a rounded sum of 17.3 give 2.7, which is then passed
            // to roundingProvider.
            giveMoneyBack = roundingProvider.round(value = paymentsSum - billSumRounded)
        }
    }
    return giveMoneyBack
}
