/*
 * Decides whether a failed FR stat command is retried, suspending for the back-off before
 * answering true; its shape matches the predicate of kotlinx retryWhen.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

// Retries only on I/O errors, up to three times, waiting one second longer after each attempt.
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>.shouldRetryFrStatCommand(
    e: Throwable,
    attempt: Long,
): Boolean {
    // Attempts 0, 1 and 2 may retry; attempt 3 or any non-IOException stops at once.
    val shouldRetry = attempt < 3L && e is IOException
    if (shouldRetry) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms.
        val millis = (attempt + 1L) * 1000L
        log { Event.Info.Verbose("Retrying attempt ${attempt + 1} in $millis ms: ${e.message}") }
        delay(millis)
        return true
    }
    return false
}
