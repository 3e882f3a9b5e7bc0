/*
 * Decides whether a failed native protocol call should be retried. It retries only when the cause
 * is an IOException and fewer than three attempts have been made, and it suspends for a growing
 * delay before returning true.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class ConnectionRetryPredicate {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>>,
        cause: Throwable,
        attempt: Long
    ): Boolean = if (attempt < 3 && cause is IOException) {
        // The delay grows linearly with the attempt index: attempt 0 waits 1000 ms, attempt 1
        // waits 2000 ms and attempt 2 waits 3000 ms, and attempt 3 is never reached because it
        // fails the check above.
        val timeout = 1000 * (1 + attempt)
        log {
            Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $timeout ms...")
        }
        delay(timeout)
        true
    } else {
        false
    }
}
