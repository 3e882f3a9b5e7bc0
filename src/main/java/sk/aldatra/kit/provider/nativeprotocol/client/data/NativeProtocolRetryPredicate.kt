/*
 * Decides whether a failed native protocol call is retried. Only IOException failures on attempts
 * below 3 are retried, after a verbose log entry and a delay that grows linearly. Any other
 * failure returns false at once.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class NativeProtocolRetryPredicate {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>>,
        e: Throwable,
        attempt: Long
    ): Boolean =
        if (attempt < 3 && e is IOException) {
            // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms.
            val delay = 1000L * (1 + attempt)
            log {
                Event.Info.Verbose("Failed to make native protocol call [${e.message}], attempt: $attempt, retrying in $delay ms...")
            }
            delay(delay)
            true
        } else {
            false
        }
}
