/*
 * Hands out consecutive bill document numbers kept in local settings. Each call reads the last
 * stored value, stores one more and returns it, while a reset stores zero. One mutex per instance
 * serializes both operations, so a read and its write-back are never interleaved within that
 * instance.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

class DocumentNumberProviderImpl(
    private val localSettingsRepository: LocalSettingsRepository,
) : DocumentNumberProvider {

    private val mutex = Mutex()

    override suspend fun nextDocumentNumber(): Int {
        return mutex.withLock {
            // If no value is read, counting starts from 0, so the first number returned is 1.
            val lastUsed = localSettingsRepository
                .getIntFlow(BILL_DOCUMENT_NUMBER)
                .firstOrNull() ?: 0

            val next = lastUsed + 1
            localSettingsRepository.putOrRemove(BILL_DOCUMENT_NUMBER, next)
            next
        }
    }

    override suspend fun resetDocumentNumber() {
        mutex.withLock {
            // After this, the next call to nextDocumentNumber returns 1.
            localSettingsRepository.putOrRemove(BILL_DOCUMENT_NUMBER, 0)
        }
    }
}

private const val BILL_DOCUMENT_NUMBER = "bill_document_number"
