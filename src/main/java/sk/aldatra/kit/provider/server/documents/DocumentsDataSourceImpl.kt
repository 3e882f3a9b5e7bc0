/*
 * Posts document save and external-search requests through the shared ApiClient and decodes their
 * responses. Each method sets the request DTO as the body and calls blindPost, which returns a
 * Flow. It then maps every emission one-to-one, so callers see the client's own Loading, Success
 * and Failure sequence, with the success data typed as a DTO.
 */
package sk.aldatra.kit.provider.server.documents

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentRequestDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentResponseDto
import sk.aldatra.kit.provider.server.documents.model.SearchExternalRequestDto
import sk.aldatra.kit.provider.server.documents.model.SearchExternalResponseDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * These are relative paths that share the v2.0 documents prefix, so a version change must update
 * both.
 */
private const val SAVE_DOCUMENT_REQUEST_URL = "/documents/v2.0/save"

private const val SEARCH_EXTERNAL_DOCUMENT_REQUEST_URL = "/documents/v2.0/searchExternal"

internal class DocumentsDataSourceImpl(
    private val apiClient: ApiClient
) : DocumentsDataSource {

    override fun save(
        requestDto: SaveDocumentRequestDto
    ): Flow<Resource<SaveDocumentResponseDto, FailureType.Network>> =
        apiClient.blindPost(SAVE_DOCUMENT_REQUEST_URL) {
            setBody(requestDto)
        }.map { resource ->
            // Decode the HTTP response body; failure and loading states pass through unchanged
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data.body<SaveDocumentResponseDto>())
                is Resource.Failure -> Resource.Failure(resource.type)
                // Failure and Loading are rebuilt rather than passed through because the success
                // type changes from the HTTP response to the DTO. If body() cannot convert the
                // response, it throws, and the flow ends with that exception instead of emitting a
                // Failure.
                Resource.Loading -> Resource.Loading
            }
        }

    override fun searchExternal(
        requestDto: SearchExternalRequestDto
    ): Flow<Resource<SearchExternalResponseDto, FailureType.Network>> =
        apiClient.blindPost(SEARCH_EXTERNAL_DOCUMENT_REQUEST_URL) {
            setBody(requestDto)
        }.map { resource ->
            // Decode the HTTP response body; failure and loading states pass through unchanged
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data.body<SearchExternalResponseDto>())
                is Resource.Failure -> Resource.Failure(resource.type)
                Resource.Loading -> Resource.Loading
            }
        }
}
