/*
 * Computes how much is still owed on a bill, with any rounding adjustment included.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.computing

import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider

class RemainingAmountToPayUseCase internal constructor(
    private val roundingProvider: RoundingProvider
) {
    operator fun invoke(
        totalAmount: Double,
        totalBillPayments: Double,
        rounding: Double?
    ): Double {
        // A null rounding counts as zero; for example 10.03 - 5.00 + 0.02 gives 5.05 before the
        // final rounding.
        return roundingProvider.round(
            value = totalAmount - totalBillPayments + (rounding ?: 0.0)
        )
    }
}
