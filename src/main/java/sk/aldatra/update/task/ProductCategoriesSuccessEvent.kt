/*
 * Supplies an info-level verbose logging event reporting a successful categories download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object ProductCategoriesSuccessEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("onDownloadCategoriesSuccess")
    }
}
