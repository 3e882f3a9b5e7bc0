/*
 * Decides whether a failed VAT info request is tried again, in the form the Flow retryWhen
 * operator expects: the collector receiver, the cause and a zero-based attempt count, with true
 * meaning retry.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Retries I/O failures up to three times, waiting one second longer on each attempt.
internal class FrVatInfoRetryPredicate :
    suspend FlowCollector<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>.(
        cause: Throwable,
        attempt: Long
    ) -> Boolean {

    override suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        // Only IOException and its subclasses qualify; any other cause, or a fourth failure
        // (attempt 3), returns false at once and the error passes on.
        return if (attempt < 3 && cause is IOException) {
            // Attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms, six seconds in total before giving
            // up.
            val delay = 1000L * (1 + attempt)
            log(FrVatInfoRetryLogMessage(cause, attempt, delay))
            // The suspending delay runs before true is returned, so the next try starts only after
            // the wait, and cancellation during the wait propagates.
            delay(delay)
            true
        } else {
            false
        }
    }
}
