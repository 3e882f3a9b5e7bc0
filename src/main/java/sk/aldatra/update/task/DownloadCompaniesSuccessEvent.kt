/*
 * Stateless singleton that yields a verbose info event for a successful companies download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object DownloadCompaniesSuccessEvent :
    () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("onDownloadCompaniesSuccess")
}
