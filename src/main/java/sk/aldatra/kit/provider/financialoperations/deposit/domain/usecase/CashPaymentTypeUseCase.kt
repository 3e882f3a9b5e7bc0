/*
 * Narrows the shared payment-types lookup to a single cash payment type for the deposit flow.
 */
package sk.aldatra.kit.provider.financialoperations.deposit.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.PaymentTypesUseCase
import sk.aldatra.kit.tool.common.model.Resource

class CashPaymentTypeUseCase(
    private val paymentTypesUseCase: PaymentTypesUseCase,
) {
    /**
     * Each collection queries only CASH types, skips any non-success resource and empty lists, and
     * emits the first type of every success, so it may emit nothing or several times.
     */
    operator fun invoke(): Flow<PaymentType> = flow {
        paymentTypesUseCase(setOf(PaymentType.Type.CASH))
            .mapNotNull { it as? Resource.Success }
            .mapNotNull { it.data.firstOrNull() }
            .collect(::emit)
    }
}
