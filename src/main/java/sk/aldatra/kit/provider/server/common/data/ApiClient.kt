/*
 * Sends POST requests that carry an API key header. The key is fetched from ApiKeyProvider for
 * each request, and the raw HttpResponse is returned as a Flow of Resource that typed helpers such
 * as the post extension then map.
 */
package sk.aldatra.kit.provider.server.common.data

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.networking.makeApiCall

class ApiClient(
    private val httpClient: HttpClient,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val apiKeyProvider: ApiKeyProvider
) {

    fun blindPost(
        urlString: String,
        block: HttpRequestBuilder.() -> Unit = {}
    ): Flow<Resource<HttpResponse, FailureType.Network>> = makeApiCall(ioCoroutineDispatcher) {
        // The suspending key lookup sits inside the block given to makeApiCall, so each request
        // asks the provider again.
        val apiKey = apiKeyProvider.getApiKey()
        httpClient.post(urlString) {
            headers {
                append(API_KEY_KEY, apiKey)
            }
            // The caller's builder runs after the key header is appended, so it can add more
            // headers or set the body.
            block()
        }
    }

}
