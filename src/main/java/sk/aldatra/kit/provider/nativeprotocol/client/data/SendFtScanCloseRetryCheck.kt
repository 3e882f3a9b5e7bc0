/*
 * Decides whether a failed scan-close flow should be retried: only I/O errors qualify, for up to
 * three retries, each preceded by a logged, suspending delay that grows linearly.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanClose
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.Resource

internal class SendFtScanCloseRetryCheck {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<FtScanClose, NativeProtocol>>,
        throwable: Throwable,
        attempt: Long
    ): Boolean {
        val maxRetries = 3
        return if (attempt < maxRetries && throwable is IOException) {
            // For attempt 0 this waits 1000 ms, 1 waits 2000 ms and 2 waits 3000 ms; attempt 3 or
            // higher fails the check above.
            val delay = (1_000L * (attempt + 1))
            log(SendFtScanCloseRetryLog(throwable, attempt, delay))
            kotlinx.coroutines.delay(delay)
            // retry the flow
            true
        } else {
            // don't retry the flow
            false
        }
    }

}
