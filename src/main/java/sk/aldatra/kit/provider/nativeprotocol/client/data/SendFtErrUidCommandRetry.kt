package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * Retries when [cause] is an [IOException] and fewer than 3 attempts were made.
 * Otherwise returns false. Delay is linear: (1 + attempt) seconds per retry.
 */
internal suspend inline fun FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>.shouldRetryFtErrUidCommand(
    cause: Throwable,
    attempt: Long
): Boolean {
    // Attempts 0, 1 and 2 retry. Non-IO failures never retry.
    if (attempt < 3L && cause is IOException) {
        // Attempt 0 waits 1000 ms and attempt 2 waits 3000 ms.
        val milliseconds = 1_000L * (1 + attempt)
        log { Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $milliseconds ms...") }
        delay(milliseconds)
        return true
    }
    return false
}
