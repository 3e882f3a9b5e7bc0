/*
 * Sends the device request through the shared ApiClient and turns its response flow into a flow of
 * parsed articles. Loading and failure states pass through, re-wrapped for this flow's result
 * type, and each upstream emission yields one downstream emission.
 */
package sk.aldatra.kit.provider.server.codelists.articles.data

import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticlesDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_ARTICLES_URL = "articles/v2.0/getitems"

/**
 * Does a POST request on [GET_ARTICLES_URL] with the [DeviceDataRequestDto] and returns the parsed [ArticlesDto] or a failure.
 */
class ArticlesRemoteDataSource(private val apiClient: ApiClient) {

    fun getArticles(
        requestDto: DeviceDataRequestDto
    ): Flow<Resource<ArticlesDto, FailureType.Network>> = apiClient.blindPost(GET_ARTICLES_URL) {
        setBody(requestDto)
        // Gzip is requested only when the request itself enables compression; otherwise this block
        // adds no Accept-Encoding header.
        if (requestDto.compressionEnabled) {
            headers {
                append(HttpHeaders.AcceptEncoding, "gzip")
            }
        }
    }.transform { responseResource ->
        when (responseResource) {
            is Resource.Success -> {
                // The body is read from the raw call as nullable and then cast to a non-null type,
                // so a null body throws an exception from within the flow.
                val articles = responseResource
                    .data
                    .call
                    .bodyNullable(typeInfo<ArticlesDto>()) as ArticlesDto
                emit(Resource.Success(articles))
            }

            is Resource.Failure -> emit(Resource.Failure(type = responseResource.type))
            is Resource.Loading -> emit(Resource.Loading)
        }
    }
}
