package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Semicolon used to delimit parts of a request, kept as a Char.
 */
private const val SEMICOLON_REQUEST_DELIMITER = ';'

/**
 * The first value of the flow if it meets [predicate], otherwise null; a flow that fails or ends
 * empty also gives null.
 */
internal suspend fun <T> Flow<T>.safeReceiveIf(predicate: (T) -> Boolean): T? =
    runCatching { first() }.getOrNull()?.takeIf(predicate)

/**
 * True when every element meets [predicate] and there is at least one element.
 */
internal inline fun <T> Iterable<T>.containsOnly(predicate: (T) -> Boolean): Boolean =
    any() && all(predicate)

/**
 * What a finished send gave back in a state that carries no response, with the throwable that
 * tells why.
 */
internal class NativeProtocolSendError(val rawResponse: String?, val throwable: Throwable)

/**
 * The data of a success, null for a failure. A finished send never ends in Loading: if it does,
 * the throwable that [errorThrowable] builds is thrown.
 */
internal inline fun <T> Resource<T, FailureType.NativeProtocol>.orNullOrThrow(
    errorThrowable: (NativeProtocolSendError) -> Throwable,
): T? = when (this) {
    is Resource.Success -> data
    is Resource.Failure -> null
    Resource.Loading -> throw errorThrowable(
        NativeProtocolSendError(rawResponse = null, throwable = IllegalStateException("The send did not finish."))
    )
}
