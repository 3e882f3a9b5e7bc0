package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.codelists.bills.data.NonTaxNumberStorage
import sk.aldatra.kit.provider.codelists.bills.domain.repository.NonTaxNumberProvider
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

class NonTaxNumberProviderImpl(
    private val nonTaxNumberStorage: NonTaxNumberStorage,
) : NonTaxNumberProvider {

    /**
     * Each payment type keeps its own counter, keyed by its id; a type's first number is "1".
     */
    override suspend fun nextNumber(paymentTypeType: PaymentType.Type): String = mutex.withLock {
        val paymentTypeId = paymentTypeType.id.toString()
        val lastUsed = nonTaxNumberStorage
            .getIntFlow(paymentTypeId)
            .firstOrNull() ?: 0

        // For example, stored 41 returns "42" and stores 42.
        val next = lastUsed + 1
        nonTaxNumberStorage.putOrRemove(paymentTypeId, next)
        return next.toString()
    }

    private companion object {
        // Shared by all instances: the provider is not scoped, so each injection gets its own
        // instance, while the stored counters are common.
        val mutex = Mutex()
    }
}
