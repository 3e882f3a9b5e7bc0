/*
 * Totals the payments recorded on a bill.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.computing

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider

class TotalBillPaymentsUseCase internal constructor(
    private val roundingProvider: RoundingProvider
) {
    operator fun invoke(
        billPayments: List<BillPayment>
    ): Double {
        // The raw amounts are summed first and the total is rounded once through RoundingProvider;
        // an empty list yields the rounding of 0.0.
        return roundingProvider.round(
            value = billPayments.sumOf { billPayment ->
                billPayment.sumValue
            }
        )
    }
}
