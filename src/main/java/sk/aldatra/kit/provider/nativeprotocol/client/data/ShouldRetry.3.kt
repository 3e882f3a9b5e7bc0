/*
 * Decides whether a failed command is tried again, in the shape of a kotlinx retryWhen predicate.
 * It logs and suspends for the back-off before returning true.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Retries only IO failures, at most three times, waiting one second longer on each attempt.
 */
private suspend fun FlowCollector<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>>.shouldRetry(
    error: Throwable,
    attempt: Long,
): Boolean =
    if (attempt < 3 && error is IOException) {
        // Attempt values 0, 1 and 2 wait 1000, 2000 and 3000 ms; attempt 3 returns false at once.
        val delayMillis = 1_000L * (attempt + 1)
        log { retryLog(error, attempt, delayMillis) }
        delay(delayMillis)
        true
    } else {
        false
    }
