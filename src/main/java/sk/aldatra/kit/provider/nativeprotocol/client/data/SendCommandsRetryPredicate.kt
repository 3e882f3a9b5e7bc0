/*
 * Decides whether a failed send is retried. Only IOException causes qualify, and only on attempts
 * 0 through 2; before retrying, it logs and suspends. Any other cause or attempt returns false
 * right away.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommandsRetryPredicate(
    cause: Throwable,
    attempt: Long
): Boolean {
    return if (attempt < 3 && cause is IOException) {
        // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2 waits 3000 ms.
        val delayMillis = 1_000L * (1 + attempt)
        log(SendCommandsRetryLog(cause, attempt, delayMillis))
        delay(delayMillis)
        true
    } else false
}
