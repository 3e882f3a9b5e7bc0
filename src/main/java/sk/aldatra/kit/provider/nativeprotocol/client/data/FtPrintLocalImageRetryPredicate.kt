package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Retry predicate for the FT-print-local-image flow.
 *
 * Retries up to 3 times on [IOException]. Each backoff is linear (1s, 2s, 3s).
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.ftPrintLocalImageRetryPredicate(
    e: Throwable,
    attempt: Long,
): Boolean = if (attempt < 3 && e is IOException) {
    // With attempt 0, 1 and 2 the wait is 1000, 2000 and 3000 ms; from attempt 3 on, or for any
    // non-IO error, returning false stops retrying.
    val backoffMillis = 1_000L * (1L + attempt)
    log(FtPrintLocalImageRetryLog(e, attempt, backoffMillis))
    delay(backoffMillis)
    true
} else {
    false
}
