/*
 * Stateless singleton that yields a verbose info event labelled as an Oberon download success.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object OberonPLUsSuccessEvent : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        "onDownloadOberonSuccess"
    )
}
