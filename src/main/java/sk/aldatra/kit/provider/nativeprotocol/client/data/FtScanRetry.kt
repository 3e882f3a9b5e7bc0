/*
 * Decides whether a failed FtScan flow should be retried. It logs, suspends and returns true only
 * for an IOException at attempt index 0, 1 or 2, and returns false in every other case. Its
 * receiver and parameters match the predicate shape used by Flow.retryWhen.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>>.ftScanRetry(
    e: Throwable,
    index: Long
) = when {
    // Retry up to 3 times on IO exceptions, waiting a second longer on each attempt
    index < 3L && e is IOException -> {
        // The delay grows linearly with the zero-based index: index 0 waits 1000 ms, 1 waits 2000
        // ms and 2 waits 3000 ms, while index 3 falls to false.
        val delayDuration = 1000L * (1L + index)

        log(
            RetryLogEvent(
                error = e,
                attempts = index,
                delayDuration = delayDuration
            )
        )

        // This suspends without blocking a thread; if the coroutine is cancelled while waiting,
        // delay throws CancellationException instead of returning.
        delay(delayDuration)
        true
    }

    else -> false
}
