/*
 * Supplies an info-level verbose logging event, with no exception attached, tagged with the
 * printers configuration download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object PrintersConfigurationResponseEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("onDownloadPrintersConfiguration failure")
    }
}
