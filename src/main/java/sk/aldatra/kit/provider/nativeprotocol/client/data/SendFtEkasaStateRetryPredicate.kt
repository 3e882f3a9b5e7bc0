/*
 * Decides whether a failed state request is retried, and waits before each retry with a delay that
 * grows linearly.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class SendFtEkasaStateRetryPredicate {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>>,
        e: Throwable,
        attempt: Long,
    ): Boolean =
        if (attempt < 3 && e is IOException) {
            // Back off a little longer on each retry
            val delayMs = 1000 * (attempt + 1)
            log(
                SendFtEkasaStateRetryLog(
                    exception = e,
                    attemptNumber = attempt,
                    delayInMillis = delayMs,
                ),
            )
            // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms. From
            // attempt 3 on, or for any exception that is not an IOException, it returns false at
            // once.
            delay(delayMs)
            // Returning true asks for another attempt once the delay has passed.
            true
        } else {
            false
        }
}
