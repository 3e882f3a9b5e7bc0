/*
 * Decides whether a failed native protocol FtScanClose call should be retried. Its receiver and
 * its cause and attempt parameters match the lambda that kotlinx retryWhen expects. Only
 * IOException failures are retried, and the function suspends for a growing delay before returning
 * true.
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

internal suspend inline fun FlowCollector<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>>.ftScanCloseRetryCondition(
    cause: Throwable,
    attempt: Long,
): Boolean {
    val attemptsCount = 3L
    // Attempts 0, 1 and 2 retry after 1000, 2000 and 3000 ms. Attempt 3 or any non-IO cause
    // returns false, so the failure propagates.
    return if (attempt < attemptsCount && cause is IOException) {
        val delayMillis = 1000L * (attempt + 1L)
        log {
            Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delayMillis ms...")
        }
        delay(delayMillis)
        true
    } else {
        false
    }
}
