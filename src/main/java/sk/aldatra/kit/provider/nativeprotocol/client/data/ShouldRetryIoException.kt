package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay

import sk.aldatra.kit.provider.nativeprotocol.client.log

// Retries I/O failures up to three times, waiting one second longer on each attempt.
private suspend fun shouldRetryIoException(e: Throwable, attempt: Long): Boolean {
    if (attempt < 3 && e is IOException) {
        // Attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms; attempt 3 and later never retry.
        val delayMs = (attempt + 1) * 1_000
        log(RetryLog(e, attempt, delayMs))
        delay(delayMs)
        return true
    }
    return false
}
