/*
 * Decides whether a failed attempt should be retried, and if so it suspends for a growing delay
 * before returning true.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay

import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.logging.Event

private const val RETRY_INITIAL_DELAY_MILLIS = 1_000L
private const val RETRY_MAX_ATTEMPTS = 3L

// Retries only I/O failures, waiting a bit longer before each further attempt.
@Suppress("ReturnCount")
internal suspend fun retryIoFailure(
    e: Throwable,
    attempt: Long,
): Boolean {
    // Attempts from 3 upward, and any non-I/O error, return false at once without waiting.
    if (attempt >= RETRY_MAX_ATTEMPTS || e !is IOException) {
        return false
    }
    // The delay grows linearly, so attempt 0 waits 1000 ms, attempt 1 waits 2000 ms and attempt 2
    // waits 3000 ms.
    val delayMillis = RETRY_INITIAL_DELAY_MILLIS * (1 + attempt)
    log {
        Event.Info.Verbose(
            "Retrying after error: ${e.message}, attempt = $attempt, delay = $delayMillis ms"
        )
    }
    // Because delay can be cancelled, cancelling the caller during the wait throws instead of
    // returning true.
    delay(delayMillis)
    return true
}
