/*
 * Sends GET requests through makeApiCall without adding any header, and returns the raw
 * HttpResponse wrapped in a Flow of Resource.
 */
package sk.aldatra.kit.provider.server.common.data

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.networking.makeApiCall

/*
Api client for requests where an API KEY is not required.
*/
class AppOperationApiClient(
    private val httpClient: HttpClient,
    private val ioCoroutineDispatcher: CoroutineDispatcher
) {

    fun blindGet(
        urlString: String,
        block: HttpRequestBuilder.() -> Unit = {}
    ): Flow<Resource<HttpResponse, FailureType.Network>> = makeApiCall(ioCoroutineDispatcher) {
        httpClient.get(urlString) {
            // The caller's builder is the only place that sets headers, parameters or other
            // request options here.
            block()
        }
    }

}
