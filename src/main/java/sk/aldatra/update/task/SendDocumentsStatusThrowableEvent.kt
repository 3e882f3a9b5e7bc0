/*
 * Builds the error event for a failed document status call from its Throwable.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class SendDocumentsStatusThrowableEvent(private val t: Throwable) : () -> Event {
    override fun invoke(): Event { return Event.Error.Verbose(t, "onSendDocumentsStatusFailure") }
}
