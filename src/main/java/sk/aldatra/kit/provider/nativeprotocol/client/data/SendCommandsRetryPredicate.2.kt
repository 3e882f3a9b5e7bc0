/*
 * Decides whether a failed send is retried. Only an IOException on attempts 0 to 2 qualifies, and
 * each retry first logs and then suspends for a delay that grows linearly.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private class SendCommandsRetryPredicate {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>>,
        exception: Throwable,
        attempt: Long,
    ): Boolean {
        // SocketTimeoutException is a subclass of IOException, so socket timeouts also qualify for
        // a retry here.
        return if (attempt < 3 && exception is IOException) {
            // I/O failures are retried up to three times, waiting one second longer on each attempt.
            val delayMillis = (attempt + 1) * 1000
            log { SendCommandsRetryLog(exception, attempt, delayMillis) }
            delay(delayMillis)
            true
        } else {
            false
        }
    }
}
