/*
 * Decides whether a failed native protocol call should be retried: it allows retries after
 * attempts 0 to 2 when the cause is an IOException, and it pauses before each retry.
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

internal class FiscalLocationRetryPredicate {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
        e: Throwable,
        attempt: Long,
    ): Boolean {
        // Retries I/O failures up to three times with a growing delay
        if (attempt < 3L && e is IOException) {
            (1000L * (1L + attempt)).let { delayMillis ->
                log {
                    Event.Info.Verbose("Failed to make native protocol call [${e.message}], attempt: $attempt, retrying in $delayMillis ms...")
                }
                // The pause is 1000 ms times attempt plus one, so attempt 0 waits 1000 ms and
                // attempt 2 waits 3000 ms.
                delay(delayMillis)
            }
            return true
        }
        // Any other exception, or attempt 3 and above, stops retrying.
        return false
    }
}
