/*
 * Turns a stored exception into a verbose error event for a failed article-types download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class DownloadArticleTypesFailureEvent(private val e: Exception) :
    () -> Event {
    override fun invoke(): Event = Event.Error.Verbose(e, "onDownloadArticleTypesFailure")
}
