/*
 * Decides whether a failed native protocol call should be repeated. For an IOException on attempts
 * 0 to 2 it logs, suspends and returns true; any other throwable, or a later attempt, returns
 * false at once so the caller stops.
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

// Retries I/O failures up to three times, waiting one second longer after each attempt.
@Suppress("MagicNumber")
private suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.retryOnIoFailure(
    e: Throwable,
    attempt: Long,
): Boolean {
    if (attempt < 3 && e is IOException) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms.
        val delay = 1000 * (1 + attempt)
        log {
            Event.Info.Verbose(
                "Failed to make native protocol call [${e.message}], attempt: $attempt," +
                    " retrying in $delay ms...",
            )
        }
        delay(delay)
        return true
    }
    return false
}
