/*
 * Decides whether a failed drawer request is retried, given the attempt count passed in, and logs
 * and waits out a delay before returning true.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class FrDrawerRetryCondition {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<NativeProtocolResponse.FrDrawer, FailureType.NativeProtocol>>,
        throwable: Throwable,
        attempt: Long,
    ): Boolean {
        // Retries I/O failures up to three times with a linearly growing delay.
        if ((attempt < 3L) && throwable is IOException) {
            // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms;
            // attempt 3, or any non-IOException, skips the retry.
            val delayMillis = 1000L * (attempt + 1)
            log(
                FrDrawerRetryEvent(
                    throwable = throwable,
                    retryAttempt = attempt,
                    delayMillis = delayMillis,
                )
            )
            delay(delayMillis)
            return true
        } else {
            // Returning false stops retrying and leaves the throwable for the caller to handle.
            return false
        }
    }
}
