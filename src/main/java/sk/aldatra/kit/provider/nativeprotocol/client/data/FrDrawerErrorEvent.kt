/*
 * Wraps a throwable as a deferred verbose error log event carrying it and its message.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FrDrawerErrorEvent(private val e: Throwable) : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(e, "Error response: ${e.message}")
    }
}
