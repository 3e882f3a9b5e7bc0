/*
 * Decides whether a failed native protocol call is retried, suspending for a growing back-off
 * before answering true.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

private suspend fun FlowCollector<Resource<out NativeProtocolResponse.General, out FailureType.NativeProtocol>>.shouldRetryNativeProtocolCall(
    cause: Throwable,
    attempt: Long,
): Boolean {
    // Only IOException causes are retried, and only for attempts 0, 1 and 2, so there are at most
    // three retries.
    return if (attempt < 3 && cause is IOException) {
        // The back-off grows linearly: attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and
        // attempt 2 waits 3000 ms.
        val delay = (attempt + 1) * 1000
        log {
            Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...")
        }
        kotlinx.coroutines.delay(delay)
        true
    } else {
        false
    }
}
