/*
 * Declares the payment type contract: an observable list stream carrying success or failure, plus
 * a synchronize call whose stream reports only the outcome.
 */
package sk.aldatra.kit.provider.codelists.paymenttypes.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface PaymentTypesRepository {

    val paymentTypes: Flow<Resource<List<PaymentType>, FailureType>>

    /**
     * forceRestore defaults to false, so callers may omit it.
     */
    fun synchronize(
        forceRestore: Boolean = false
    ): Flow<Resource<Unit, FailureType>>
}
