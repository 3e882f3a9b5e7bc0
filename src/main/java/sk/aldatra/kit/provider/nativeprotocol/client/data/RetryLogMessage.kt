package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

/**
 * A log message shown when the [NativeProtocolClient] retries a native protocol request.
 *
 * This message includes information about the cause of the failure,
 * the current retry attempt, and the delay before the next retry.
 *
 * @param cause The [Throwable] that caused the retry.
 * @param attempt The number of the retry attempt.
 * @param delay The delay in milliseconds before the next attempt.
 */
internal class RetryLogMessage(
  private val cause: Throwable,
  private val attempt: Long,
  private val delay: Long,
) : () -> Event {
  /**
   * The text is built only when this is invoked; a cause without a message shows as "null" inside
   * the brackets.
   */
  override fun invoke(): Event {
    return Event.Info.Verbose(
      message = "Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...",
    )
  }
}
