/*
 * Retries only IOExceptions and waits before each retry; once the attempt count reaches three it
 * returns false without waiting.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay

import sk.aldatra.kit.provider.nativeprotocol.client.log

@Suppress("MagicNumber")
internal suspend inline fun ftScanRetryDelay(
    e: Throwable,
    attempt: Long
): Boolean {
    return if (attempt < 3 && e is IOException) {
        // The delay grows linearly: attempts 0, 1 and 2 wait 1000, 2000 and 3000 ms.
        val delayMillis = 1000L * (attempt + 1)
        log(FtScanRetryLog(exception = e, attempt = attempt, delayMillis = delayMillis))
        delay(delayMillis)
        true
    } else {
        false
    }
}
