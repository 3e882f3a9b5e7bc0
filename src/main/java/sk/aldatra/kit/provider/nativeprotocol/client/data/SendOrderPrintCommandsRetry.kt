/*
 * Decides whether a failed send of order print commands is retried, suspending for a growing delay
 * before answering true. It has the shape of a flow retryWhen predicate, taking the collector, the
 * cause and the zero-based attempt number.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class SendOrderPrintCommandsRetry {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
        throwable: Throwable,
        retryAttempt: Long
    ): Boolean {
        // I/O failures are retried up to three times, waiting one second longer on each attempt.
        if (retryAttempt < 3 && throwable is IOException) {
            // Attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms. Attempt 3, or any non-IOException,
            // returns false at once, which ends retrying.
            val retryDelay = 1000L * (1 + retryAttempt)
            log(RetryAttemptEvent(throwable, retryAttempt, retryDelay))
            delay(retryDelay)
            return true
        }
        return false
    }
}
