/*
 * Serves as the retryWhen predicate for native protocol flows: it retries only IOExceptions, with
 * a delay that grows linearly.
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

/**
 * Determines whether a failed native protocol call should be retried.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.shouldRetry(
    cause: Throwable,
    attempt: Long
): Boolean {
    // attempt starts at zero, so attempts 0, 1 and 2 are retried, which allows at most three
    // retries.
    return if (attempt < 3 && cause is IOException) {
        // The delay is 1000, 2000 and then 3000 ms.
        val delay = (attempt + 1) * 1000L
        log { Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...") }
        // The delay suspends before returning true, so the flow restarts only after the wait.
        delay(delay)
        true
    } else {
        false
    }
}
