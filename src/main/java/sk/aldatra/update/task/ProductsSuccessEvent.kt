/*
 * Supplies an info-level verbose logging event reporting a successful products download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object ProductsSuccessEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("onDownloadProductsSuccess")
    }
}
