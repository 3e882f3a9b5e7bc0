/*
 * Turns a send failure into a verbose error event that carries the throwable and its message.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsErrorLog(
    private val cause: Throwable,
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.Verbose(cause, "Error response: ${cause.message}")
}
