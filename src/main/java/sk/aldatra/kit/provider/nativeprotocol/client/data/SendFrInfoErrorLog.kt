/*
 * Deferred builder of a verbose error event keeping the throwable as cause; a null message prints
 * as "null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFrInfoErrorLog(
    private val e: Throwable
) : () -> Event {
    override fun invoke(): Event {
        return Event.Error.Verbose(
            cause = e,
            message = "Error response: ${e.message}"
        )
    }
}
