/*
 * Declares the network contract for saving documents and searching external documents, each
 * returning a Flow of Resource states whose failures are typed as FailureType.Network.
 */
package sk.aldatra.kit.provider.server.documents

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentRequestDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentResponseDto
import sk.aldatra.kit.provider.server.documents.model.SearchExternalRequestDto
import sk.aldatra.kit.provider.server.documents.model.SearchExternalResponseDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface DocumentsDataSource {
    fun save(
        requestDto: SaveDocumentRequestDto
    ): Flow<Resource<SaveDocumentResponseDto, FailureType.Network>>

    /**
     * Same result shape as save, so callers can handle both streams the same way.
     */
    fun searchExternal(
        requestDto: SearchExternalRequestDto
    ): Flow<Resource<SearchExternalResponseDto, FailureType.Network>>
}
