/*
 * Supplies the info event for a successful document status answer.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object SendDocumentsStatusSuccessEvent : () -> Event {
    override fun invoke(): Event { return Event.Info.Verbose("SendDocumentsStatus: isSuccessful") }
}
