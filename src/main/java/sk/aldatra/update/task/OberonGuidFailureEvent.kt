/*
 * Turns a stored exception into a verbose error event labelled as an Oberon download failure.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class OberonGuidFailureEvent(private val e: Exception) : () -> Event {
    override fun invoke(): Event = Event.Error.Verbose(
        e, "onDownloadOberonFailure"
    )
}
