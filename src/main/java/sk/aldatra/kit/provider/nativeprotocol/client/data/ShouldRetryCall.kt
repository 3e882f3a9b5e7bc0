package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay

import sk.aldatra.kit.provider.nativeprotocol.client.log

// I/O failures are retried up to three times, waiting one second longer on each attempt
internal suspend fun shouldRetryCall(e: Throwable, attempt: Long): Boolean =
    if (attempt < 3L && e is IOException) {
        // Attempt 0 waits 1000 ms, 1 waits 2000 ms and 2 waits 3000 ms. Attempt 3, or any
        // non-IOException, returns false without waiting.
        val delayMillis = 1000L * (1 + attempt)
        log(RetryLog(e, attempt, delayMillis))
        delay(delayMillis)
        true
    } else {
        false
    }
