/*
 * Defines searching a company's external documents from a start instant, optionally by reference,
 * emitted as a Flow of Resource values carrying the list or a FailureType.
 */
package sk.aldatra.kit.provider.documents.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.documents.domain.model.ExternalDocument
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface DocumentsRepository {
    suspend fun searchExternalDocuments(
        companyId: String,
        dateFrom: Instant,
        reference: String? = null,
    ): Flow<Resource<List<ExternalDocument>, FailureType>>
}
