/*
 * Decides whether a failed card info request is tried again, and waits before agreeing. Its
 * receiver and parameters match a Flow retryWhen predicate, so true restarts the upstream and
 * false lets the cause continue downstream.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class SendFtCardInfoCommandRetry : suspend FlowCollector<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>>.(cause: Throwable, attempt: Long) -> Boolean {

    // Retries I/O failures up to three times with a linearly growing delay.
    override suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>>,
        e: Throwable,
        attempt: Long,
    ) = if (attempt < 3L && e is IOException) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms; attempt 3
        // is refused.
        val delay = 1000L * (1L + attempt)
        log(
            SendFtCardInfoCommandRetryLog(
                throwable = e,
                attempt = attempt,
                delay = delay,
            ),
        )
        delay(delay)
        true
    } else {
        false
    }
}
