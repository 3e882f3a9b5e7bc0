/*
 * Stateless singleton that yields a verbose info event for a successful article-types download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object DownloadArticleTypesSuccessEvent :
    () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("onDownloadArticleTypesSuccess")
}
