package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * Determines whether a failed send operation should be retried.
 *
 * Retry conditions:
 * 1. The number of previous attempts ([retryAttempt]) is less than 3.
 * 2. The thrown exception ([throwable]) is an instance of [IOException].
 *
 * If both conditions are met:
 * - The retry event is logged.
 * - A delay of 1000 ms multiplied by (1 + [retryAttempt]) is applied before the next attempt.
 * - The method returns `true` to indicate a retry.
 *
 * If not:
 * - The method returns `false`.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.shouldRetrySend(
    throwable: Throwable,
    retryAttempt: Long
): Boolean {
    // retryAttempt counts from zero, so attempts 0, 1 and 2 retry and at most three retries follow
    // the first send. Exceptions that are not IOException subtypes never retry.
    return if (retryAttempt < 3 && throwable is IOException) {
        // Linear backoff: attempt 0 waits 1000 ms and attempt 2 waits 3000 ms, 6000 ms across all
        // three retries.
        val milliseconds = 1000L * (1 + retryAttempt)
        log {
            Event.Error.Verbose(
                throwable = throwable,
                message = "Retrying request in $milliseconds ms (attempt ${retryAttempt + 1})"
            )
        }
        // Cancellation during this wait propagates out instead of returning a result.
        delay(milliseconds)
        true
    } else {
        false
    }
}
