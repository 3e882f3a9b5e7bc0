/*
 * Decides whether a failed native protocol call is retried. Only an IOException on attempts 0 to 2
 * qualifies, after a logged pause that grows with each attempt. Any other cause returns false at
 * once.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * @return if the call should be retried
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.shouldRetryCall(
    cause: Throwable,
    attempt: Long
): Boolean {
    if (attempt < 3 && cause is IOException) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms.
        val delay = 1000L * (attempt + 1)
        log { Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...") }
        kotlinx.coroutines.delay(delay)
        return true
    }
    return false
}
