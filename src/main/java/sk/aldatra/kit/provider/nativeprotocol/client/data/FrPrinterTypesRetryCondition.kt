/*
 * Decides whether a failed flow is retried: only IOException causes qualify, for at most three
 * retries, each preceded by a logged and growing suspend delay. Its receiver and parameters match
 * the predicate of Flow.retryWhen, and returning false passes the cause on to downstream error
 * handling.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>>.frPrinterTypesRetryCondition(
    cause: Throwable,
    retryCount: Long
): Boolean {
    if (retryCount < 3 && cause is IOException) {
        // Wait one second longer with every further attempt
        val delay = (retryCount + 1) * 1.seconds.inWholeMilliseconds
        log {
            Event.Error.Verbose(
                throwable = cause,
                message = "Retrying (attempt ${retryCount + 1}) in $delay ms: ${cause.message}"
            )
        }
        delay(timeMillis = delay)
        return true
    }
    return false
}
