/*
 * Decides whether a failed native protocol call should be retried: only an IOException is retried,
 * at most three times, each after a longer pause.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>.retryOnIOException(
    cause: Throwable,
    attempt: Long
): Boolean =
    if (attempt < 3 && cause is IOException) {
        // The pause grows linearly: attempt 0 waits 1000 ms, attempt 1 waits 2000 ms, and attempt
        // 2 waits 3000 ms.
        val delayTimeMillis = 1_000L * (1 + attempt)
        log { Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delayTimeMillis ms...") }
        delay(delayTimeMillis)
        true
    } else {
        // Any other exception, or an attempt of 3 or more, stops retrying.
        false
    }
