/*
 * Stateless singleton that yields a verbose info event for a successful customers download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object DownloadCustomersSuccessEvent :
    () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("onDownloadCustomersSuccess")
}
