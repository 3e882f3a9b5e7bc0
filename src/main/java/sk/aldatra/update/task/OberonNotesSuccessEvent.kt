/*
 * Stateless singleton that yields a verbose info event for a successful notes download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object OberonNotesSuccessEvent : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        "onDownloadNotesSuccess"
    )
}
