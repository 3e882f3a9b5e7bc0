package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

/**
 * Supplies an info-level verbose logging event reporting a successful text codes download.
 */
internal object TextCodesSuccessEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("onDownloadTextCodesSuccess")
    }
}
