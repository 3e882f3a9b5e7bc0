/*
 * Decides whether a failed scan call is retried, waiting before it answers true.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>>.shouldRetry(
    cause: Throwable,
    attempt: Long,
): Boolean {
    // Only IOException is retried, and only for attempts 0, 1 and 2, so at most three retries
    // occur.
    if (attempt < 3 && cause is IOException) {
        // The wait grows linearly: attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2
        // waits 3000 ms.
        val delayMs = 1000 * (attempt + 1)
        log { Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delayMs ms...") }
        delay(delayMs)
        return true
    }
    return false
}
