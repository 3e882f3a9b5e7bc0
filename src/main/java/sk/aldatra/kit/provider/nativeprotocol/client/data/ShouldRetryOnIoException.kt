/*
 * Decides whether a failed native protocol call should be retried, and waits a growing delay
 * before returning true.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.shouldRetryOnIoException(
    e: Throwable,
    retryCount: Long,
): Boolean {
    // Only IOException is retried, and only for retry counts 0, 1 and 2.
    return if (retryCount < 3 && e is IOException) {
        // Linear backoff: a count of 0 waits 1000 ms and a count of 2 waits 3000 ms.
        val delayMillis = 1000L * (1 + retryCount)
        log {
            Event.Info.Verbose(
                message = "Failed to make native protocol call [${e.message}], " +
                    "attempt: $retryCount, retrying in $delayMillis ms...",
            )
        }
        delay(delayMillis)
        true
    } else {
        false
    }
}
