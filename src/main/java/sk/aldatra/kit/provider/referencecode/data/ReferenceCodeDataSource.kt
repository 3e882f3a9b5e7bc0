/*
 * Keeps the last document reference number in local settings under one fixed key. Reads come from
 * a flow, and writes run on the injected IO dispatcher.
 */
package sk.aldatra.kit.provider.referencecode.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

private const val LAST_DOCUMENT_REFERENCE_NUMBER = "last_document_reference_number"

class ReferenceCodeDataSource(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val localSettingsRepository: LocalSettingsRepository
) {
    /**
     * Reads the same key that setLastDocumentReferenceNumber writes, and the flow is built once,
     * when the object is constructed.
     */
    val lastDocumentReferenceNumberFlow: Flow<Int?> =
        localSettingsRepository.getIntFlow(LAST_DOCUMENT_REFERENCE_NUMBER)

    suspend fun setLastDocumentReferenceNumber(lastDocumentReferenceNumber: Int) {
        // withContext suspends the caller until the write block on the IO dispatcher finishes.
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(
                key = LAST_DOCUMENT_REFERENCE_NUMBER,
                value = lastDocumentReferenceNumber
            )
        }
    }
}
