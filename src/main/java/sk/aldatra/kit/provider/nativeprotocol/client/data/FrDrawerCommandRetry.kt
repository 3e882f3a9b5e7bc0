/*
 * Decides whether a failed drawer call is retried, suspending for a growing delay before it
 * returns true.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrDrawer, FailureType.NativeProtocol>>.shouldRetryFrDrawerCommand(
    failure: Throwable,
    index: Long,
): Boolean {
    // Only IOException failures on attempts 0, 1 and 2 are retried.
    return if (index < 3L && failure is IOException) {
        // Index 0 waits 1000 ms and index 2 waits 3000 ms.
        val delayMillis = 1000L * (1 + index)
        log {
            Event.Info.Verbose(
                message = "Failed to make native protocol call [${failure.message}], attempt: $index, retrying in $delayMillis ms...",
            )
        }
        delay(timeMillis = delayMillis)
        true
    } else {
        // Other failure types and attempts from index 3 on are not retried.
        false
    }
}
