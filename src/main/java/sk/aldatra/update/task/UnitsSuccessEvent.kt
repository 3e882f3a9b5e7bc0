package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

/**
 * Supplies an info-level verbose logging event reporting a successful units download.
 */
internal object UnitsSuccessEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("onDownloadUnitsSuccess")
    }
}
