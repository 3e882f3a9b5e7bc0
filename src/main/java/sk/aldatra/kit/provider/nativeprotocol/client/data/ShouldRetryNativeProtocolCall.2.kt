package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Retries only IO failures, up to three attempts, waiting 1 s × (attempt + 1) before each retry.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.shouldRetryNativeProtocolCall(
  cause: Throwable,
  attempt: Long,
): Boolean {
  /**
   * IO Errors
   */
  val maxRetries = 3

  // Non-IO failures are never retried; attempts 0, 1 and 2 retry, attempt 3 or more stops.
  if (attempt < maxRetries && cause is IOException) {
    // Attempt 0 waits 1000 ms, attempt 1 waits 2000 ms, attempt 2 waits 3000 ms.
    when (cause) {
      else -> 1000L * (1 + attempt)
    }.let { delay ->
      log(
        RetryLogMessage(
          cause = cause,
          attempt = attempt,
          delay = delay,
        ),
      )

      // Linear back-off (e.g., 1s, 2s)
      delay(delay)
    }

    // True is returned only after the wait has finished.
    return true
  }

  return false
}
