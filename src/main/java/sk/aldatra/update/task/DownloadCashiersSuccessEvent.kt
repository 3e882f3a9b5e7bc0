/*
 * Stateless singleton that yields a verbose info event for a successful cashiers download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object DownloadCashiersSuccessEvent :
    () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("onDownloadCashiersSuccess")
}
