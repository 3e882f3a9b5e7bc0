/*
 * Decides whether a failed native protocol call should be retried, and logs and suspends before it
 * answers yes.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Retries up to three times on I/O errors, waiting one more second on each attempt.
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>>.retryFrInfoOnIoError(
    failure: Throwable,
    attempt: Long
): Boolean {
    // Only an IOException qualifies, and only for attempt values 0, 1 and 2; the receiver and
    // parameters match a kotlinx retryWhen predicate, where true runs the flow again.
    return if (attempt < 3L && failure is IOException) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms.
        val delay = 1000L * (1 + attempt)
        log(FrInfoRetryLog(failure, attempt, delay))
        delay(delay)
        true
    } else {
        false
    }
}
