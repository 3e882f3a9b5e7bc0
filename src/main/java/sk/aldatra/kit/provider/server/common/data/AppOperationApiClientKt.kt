/*
 * Wraps blindGet so callers get a flow of typed results, with each successful HttpResponse body
 * decoded into T.
 */
package sk.aldatra.kit.provider.server.common.data

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * T is reified so body<T>() can deserialize it, and block is noinline because it is passed on to
 * blindGet.
 */
internal inline fun <reified T> AppOperationApiClient.get(
    urlString: String,
    noinline block: HttpRequestBuilder.() -> Unit = {},
): Flow<Resource<T, FailureType.Network>> = blindGet(urlString, block).map {
    when (it) {
        is Resource.Failure -> Resource.Failure(it.type)
        Resource.Loading -> Resource.Loading
        is Resource.Success -> Resource.Success(it.data.call.body<T>())
    }
}
