/*
 * Decides whether a failed native protocol call should be retried. Only an IOException on attempts
 * 0 to 2 qualifies, and each retry is logged and then suspends for a growing delay before
 * returning true.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class RetryOnIoFailure {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        // For example, attempt 0 waits 1000 ms and attempt 2 waits 3000 ms, while attempt 3 or any
        // non-IO cause returns false at once.
        return if (attempt < 3L && cause is IOException) {
            // Linear backoff
            val delay = (attempt + 1) * 1000L
            log(
                RetryLogEvent(
                    cause = cause,
                    attempt = attempt,
                    delay = delay
                )
            )
            kotlinx.coroutines.delay(delay)
            true
        } else {
            false
        }
    }
}
