/*
 * Decides whether a failed FtErrUid flow should run again, in the shape of the predicate taken by
 * Flow.retryWhen. It receives the collector, the cause and the attempt number, and it suspends for
 * the back-off before answering.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Retries I/O failures up to three times, waiting one more second on each attempt.
class FtErrUidRetryPredicate : suspend (
    FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>,
    Throwable,
    Long,
) -> Boolean {

    override suspend fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        return if (attempt < 3 && cause is IOException) {
            // For attempts 0, 1 and 2 the waits are 1000, 2000 and 3000 ms. At attempt 3, or for
            // any cause that is not an IOException, it returns false so the error passes on.
            val delayTime = (1 + attempt) * 1000
            log(FtErrUidRetryLog(cause, attempt, delayTime))
            delay(delayTime)
            true
        } else {
            false
        }
    }
}
