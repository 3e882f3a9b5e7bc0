/*
 * Builds a verbose event for a failed call that will be retried, giving the cause's message, the
 * attempt number and the wait in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsRetryLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long,
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...")
}
