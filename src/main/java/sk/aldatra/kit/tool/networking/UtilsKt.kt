/*
 * Turns HTTP calls and their exceptions into Resource values. makeApiCall emits Loading, runs the
 * call and emits Success; any exception, including NoContentException thrown for a 204 answer, is
 * caught and mapped by exceptionToResource. That function checks HTTP status errors first and
 * leaves other throwables to platformExceptionToResource. Cancellation is rethrown instead of
 * mapped, so the flow stops rather than emitting a failure.
 */
package sk.aldatra.kit.tool.networking

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Only these two platform exception types get their own failure; any other throwable is wrapped in
 * General, which keeps the original exception.
 */
fun platformExceptionToResource(e: Throwable): Resource.Failure<FailureType.Network> =
    when (e) {
        is SocketException -> Resource.Failure(FailureType.Network.InternetPermissionDenied) // No internet permission
        is UnknownHostException -> Resource.Failure(FailureType.Network.NetworkUnavailable) // No internet
        else -> Resource.Failure(FailureType.Network.General(e))
    }

/**
 * Runs one request on [dispatcher]: Loading first, then Success with the response, or the failure
 * its exception maps to. A 204 No Content answer counts as the NoContent failure.
 */
fun makeApiCall(
    dispatcher: CoroutineDispatcher,
    call: suspend () -> HttpResponse,
): Flow<Resource<HttpResponse, FailureType.Network>> = flow<Resource<HttpResponse, FailureType.Network>> {
    // Loading comes before the call runs, so a collector sees it first even when the call then
    // fails and catch emits a Failure after it.
    emit(Resource.Loading)
    val response = call()
    // Throwing instead of emitting sends the 204 case through catch, where it becomes the
    // NoContent failure like any other mapped exception.
    if (response.status == HttpStatusCode.NoContent) throw NoContentException
    emit(Resource.Success(response))
}.catch { emit(it.exceptionToResource()) }.flowOn(dispatcher)

/**
 * HTTP errors map by their status; anything else as in [platformExceptionToResource].
 */
fun Throwable.exceptionToResource(): Resource.Failure<FailureType.Network> = when (this) {
    is NoContentException -> Resource.Failure(FailureType.Network.NoContent)
    is ClientRequestException -> Resource.Failure(
        when (response.status) {
            HttpStatusCode.BadRequest -> FailureType.Network.BadRequest
            // 401 and 403 both map to Unauthorized; any other client status, such as 409, falls
            // through to ClientRequest.
            HttpStatusCode.Unauthorized, HttpStatusCode.Forbidden -> FailureType.Network.Unauthorized
            HttpStatusCode.NotFound -> FailureType.Network.NotFound
            else -> FailureType.Network.ClientRequest
        }
    )
    is ServerResponseException -> Resource.Failure(FailureType.Network.ServerResponse)
    is CancellationException -> throw this
    else -> platformExceptionToResource(this)
}
