/*
 * Builds the error event for an exception thrown while sending the document status.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class SendDocumentsStatusExceptionEvent(private val e: Exception) : () -> Event {
    override fun invoke(): Event { return Event.Error.Verbose(e, "onSendDocumentsStatusFailure") }
}
