/*
 * Adapts a list of bill payments to ComputeRoundingByPaymentTypeUseCase by passing only each
 * payment's type. The rounding category therefore depends on which payment types appear, not on
 * their amounts or how often each appears.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.computing

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.common.rounding.domain.RoundingResult

class ComputeRoundingUseCase internal constructor(
    private val computeRoundingByPaymentTypeUseCase: ComputeRoundingByPaymentTypeUseCase
) {
    operator fun invoke(
        totalAmount: Double,
        billPayments: List<BillPayment>
    ): RoundingResult {
        return computeRoundingByPaymentTypeUseCase.invoke(
            totalAmount = totalAmount,
            paymentTypeTypes = billPayments.map { billPayment -> billPayment.paymentTypeInfo.type }
        )
    }
}
