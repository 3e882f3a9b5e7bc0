/*
 * Rounds a bill total with a rounding category picked from the payment types in use, and leaves
 * the rounding itself to RoundingProvider.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.computing

import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.common.rounding.domain.RoundingCategory
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingResult

class ComputeRoundingByPaymentTypeUseCase internal constructor(
    private val roundingProvider: RoundingProvider
) {
    operator fun invoke(
        totalAmount: Double,
        paymentTypeTypes: List<PaymentType.Type>
    ): RoundingResult {
        // CARD takes priority over CASH, so a list holding both gets RoundingCategory.CARD; an
        // empty list, or one with neither type, falls through to OTHER.
        val roundingCategory = when {
            paymentTypeTypes.contains(PaymentType.Type.CARD) -> RoundingCategory.CARD
            paymentTypeTypes.contains(PaymentType.Type.CASH) -> RoundingCategory.CASH
            else -> RoundingCategory.OTHER
        }
        return roundingProvider.round(
            value = totalAmount,
            roundingCategory = roundingCategory
        )
    }
}
