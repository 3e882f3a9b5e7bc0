/*
 * Supplies an info-level verbose logging event reporting a successful payments download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal object PaymentsSuccessEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("onDownloadPaymentsSuccess")
    }
}
