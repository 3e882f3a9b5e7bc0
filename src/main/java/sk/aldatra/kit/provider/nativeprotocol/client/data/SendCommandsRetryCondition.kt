/*
 * Decides whether a failed send should be retried, and suspends for a growing delay before
 * answering yes.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommandsRetryCondition(
    error: Throwable,
    retryAttempt: Long,
): Boolean {
    // Only IOExceptions on attempts below 3 are retried; every other error and attempt ends the
    // retries.
    return if (retryAttempt < 3L && error is IOException) {
        // The delay grows linearly: attempt 0 waits 1000 ms and attempt 2 waits 3000 ms.
        val retryDelay = (retryAttempt + 1L) * 1000L
        log { RetryAttemptEvent(error, retryAttempt, retryDelay) }
        delay(retryDelay)
        true
    } else {
        false
    }
}
