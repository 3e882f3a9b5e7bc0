/*
 * Builds a verbose error event holding the throwable and its message, only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFtEkasaStateErrorLog(
    private val e: Throwable,
) : () -> Event {
    override fun invoke() = Event.Error.Verbose(
        throwable = e,
        message = "Error response: ${e.message}",
    )
}
