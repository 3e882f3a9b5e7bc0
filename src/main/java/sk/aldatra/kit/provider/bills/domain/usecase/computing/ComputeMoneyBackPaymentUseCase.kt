/*
 * Computes the change to hand back when the payments on a bill exceed its rounded total. It asks
 * ComputeRoundingUseCase for the total rounded according to the payment types, rounds the payment
 * sum through RoundingProvider, and compares the two by magnitude.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.computing

import kotlin.math.absoluteValue
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider

class ComputeMoneyBackPaymentUseCase internal constructor(
    private val computeRoundingUseCase: ComputeRoundingUseCase,
    private val roundingProvider: RoundingProvider
) {

    /**
     * @return Money back payment when the payments exceed the rounded total and some payment allows cash return,
     * otherwise zero.
     */
    operator fun invoke(
        totalAmount: Double,
        billPayments: List<BillPayment>
    ): Double {
        val rounding = computeRoundingUseCase.invoke(
            totalAmount = totalAmount,
            billPayments = billPayments
        )
        val totalBillPayment = roundingProvider.round(
            value = billPayments.sumOf { billPayment -> billPayment.sumValue }
        )
        // Magnitudes are compared, so the signs of the total and of the payments do not decide
        // whether change is due.
        if (totalBillPayment.absoluteValue > rounding.rounded.absoluteValue) {
            billPayments.any { billPayment -> billPayment.paymentTypeInfo.cashReturnAllowed }.let { cashReturnAllowed ->
                if (cashReturnAllowed) {
                    // The result is negative: with a rounded total of 10.05 and payments of 20.00,
                    // the difference 9.95 is returned as -9.95.
                    return -roundingProvider.round(
                        value = (totalBillPayment - rounding.rounded)
                    )
                }
            }
        }
        return 0.0
    }
}
