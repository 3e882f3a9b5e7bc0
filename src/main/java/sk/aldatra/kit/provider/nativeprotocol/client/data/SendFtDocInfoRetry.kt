package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay

import sk.aldatra.kit.provider.nativeprotocol.client.log

/**
 * Retries on [IOException] up to three times, waiting one second longer before each new attempt.
 */
internal suspend fun shouldRetrySendFtDocInfo(e: Throwable, attempt: Long): Boolean {
    val maxAttempts = 3L
    if (
        attempt < maxAttempts &&
        (e is IOException)
    ) {
        // For attempt 0, 1 and 2 this waits 1000, 2000 and 3000 ms; attempt 3 or later is never
        // retried.
        val delayInMillis = 1000 * (1 + attempt)
        log { SendFtDocInfoRetryLog(e, attempt, delayInMillis) }
        delay(delayInMillis)
        return true
    }

    return false
}
