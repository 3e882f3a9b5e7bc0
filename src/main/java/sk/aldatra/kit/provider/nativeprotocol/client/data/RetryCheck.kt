/*
 * Decides whether a failed send should be tried again: for an I/O error below the attempt limit it
 * logs, suspends for a growing delay and returns true; otherwise it returns false at once.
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

private suspend fun shouldRetry(
    collector: FlowCollector<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>>,
    e: Throwable,
    attempt: Long
): Boolean {
    // Retry I/O failures up to 3 times, waiting one more second before each attempt
    if (attempt < 3L && e is IOException) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms, attempt 2 waits 3000 ms.
        val delayMillis = (1000L * (attempt + 1))
        log {
            Event.Info.Verbose("Retrying after error: ${e.message}, attempt = $attempt, delay = $delayMillis ms")
        }
        delay(delayMillis)
        return true
    }
    return false
}
