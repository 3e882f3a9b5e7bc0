/*
 * Decides whether a failed FrInfo request should be tried again, suspending for the back-off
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

// Retries I/O failures up to three times, waiting one more second on each attempt.
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>>.shouldRetrySendFrInfo(
    e: Throwable,
    attempt: Long,
): Boolean {
    return if (attempt < 3 && e is IOException) {
        // Attempt 0 waits 1000 ms, 1 waits 2000 ms and 2 waits 3000 ms; attempt 3 or a
        // non-IOException returns false without waiting.
        val delayMillis = 1000L * (1 + attempt)
        log(SendFrInfoRetryLog(e, attempt, delayMillis))
        delay(delayMillis)
        true
    } else {
        false
    }
}
