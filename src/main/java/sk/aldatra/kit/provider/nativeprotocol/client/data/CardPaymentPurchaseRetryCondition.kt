/*
 * Decides whether a failed card payment purchase attempt should be repeated. Only IOException
 * causes qualify, for at most three retries, and each accepted retry is logged and delayed before
 * true is returned.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 *  Card payment purchase — certain communication-related failures are retryable.
 */
internal class CardPaymentPurchaseRetryCondition {
    // Suspending so it can wait (attempt + 1) seconds before the next attempt
    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>,
        cause: Throwable,
        retryAttempt: Long
    ): Boolean {
        if (retryAttempt < 3 && cause is IOException) {
            // The delay grows linearly: attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms. Attempt 3
            // fails the check above and returns false at once.
            val delayMillis = (1 + retryAttempt) * 1000L
            log { RetryAttemptLog(cause, retryAttempt, delayMillis) }
            delay(delayMillis)
            return true
        }
        return false
    }
}
