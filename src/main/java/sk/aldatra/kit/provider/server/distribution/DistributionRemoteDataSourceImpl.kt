/*
 * Calls two document endpoints under one versioned base path, posting a request body and turning
 * the raw HTTP response into typed results. Both methods take the flow returned by
 * ApiClient.blindPost and map each emission. Loading passes through unchanged, and Failure keeps
 * its network failure type. Success has its response body read into the type the method promises.
 */
package sk.aldatra.kit.provider.server.distribution

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.distribution.model.DistributionDocumentDto
import sk.aldatra.kit.provider.server.distribution.model.GetDistributionDocumentsRequestDto
import sk.aldatra.kit.provider.server.distribution.model.UpdateDistributionDocumentsRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Both endpoint paths below are built from this prefix, so changing it moves both.
 */
private const val BASE_REQUEST_URL = "/documents/v1.0"

private const val GET_DISTRIBUTION_DOCUMENTS_URL = "$BASE_REQUEST_URL/getparked"

private const val UPDATE_DISTRIBUTION_DOCUMENTS_URL = "$BASE_REQUEST_URL/updateparkedstatus"

class DistributionRemoteDataSourceImpl(private val apiClient: ApiClient) :
    DistributionRemoteDataSource {

    override fun getDocuments(
        requestDto: GetDistributionDocumentsRequestDto
    ): Flow<Resource<List<DistributionDocumentDto>, FailureType.Network>> {
        return apiClient.blindPost(
            urlString = GET_DISTRIBUTION_DOCUMENTS_URL
        ) {
            // The DTO becomes the POST body. Reading the response body suspends, which the map
            // lambda allows. A body that cannot be read as a document list throws out of the flow
            // instead of becoming a Failure.
            setBody(requestDto)
        }.map { resource: Resource<HttpResponse, FailureType.Network> ->
            when (resource) {
                is Resource.Success<HttpResponse> -> Resource.Success(
                    resource.data.call.body<List<DistributionDocumentDto>>(),
                )

                is Resource.Failure<FailureType.Network> -> Resource.Failure(resource.type)
                is Resource.Loading -> Resource.Loading
            }
        }
    }

    override fun updateDocuments(
        requestDto: UpdateDistributionDocumentsRequestDto
    ): Flow<Resource<Unit, FailureType.Network>> {
        return apiClient.blindPost(
            urlString = UPDATE_DISTRIBUTION_DOCUMENTS_URL
        ) {
            // This uses the same mapping as getDocuments, except that the body is read as Unit.
            setBody(requestDto)
        }.map { resource: Resource<HttpResponse, FailureType.Network> ->
            when (resource) {
                is Resource.Success<HttpResponse> -> Resource.Success(resource.data.call.body<Unit>())
                is Resource.Failure<FailureType.Network> -> Resource.Failure(resource.type)
                is Resource.Loading -> Resource.Loading
            }
        }
    }

}
