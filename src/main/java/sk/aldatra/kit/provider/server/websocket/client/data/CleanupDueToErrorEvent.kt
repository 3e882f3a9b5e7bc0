/*
 * Builds a verbose info event naming the class of the exception held in a shared reference, which
 * must be non-null when invoked.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import kotlin.jvm.internal.Ref

import sk.aldatra.kit.tool.logging.Event

class CleanupDueToErrorEvent(
    private val connectionError: Ref.ObjectRef<Exception?>,
) : () -> Event {

    override fun invoke() = Event.Info.Verbose("Cleanup due to error: ${connectionError.element!!::class.simpleName}")
}
