/*
 * Supplies, on each invocation, a verbose info event reporting a failed native protocol call's
 * cause message, attempt number and retry delay in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private class SendCommandsRetryLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long
): () -> Event {

    override fun invoke(): Event = Event.Info.Verbose(
        message = "Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms..."
    )

}
