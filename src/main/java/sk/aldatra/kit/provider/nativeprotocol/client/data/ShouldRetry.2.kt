package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay

import sk.aldatra.kit.provider.nativeprotocol.client.log

// Retries I/O failures up to three times with a growing delay
internal suspend fun shouldRetry(
    cause: Throwable,
    attempt: Long,
): Boolean = if (attempt < 3 && cause is IOException) {
    // Attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms.
    val delay = 1_000L * (1 + attempt)
    log(SendCommandsRetryLog(cause, attempt, delay))
    delay(delay)
    true
} else false
