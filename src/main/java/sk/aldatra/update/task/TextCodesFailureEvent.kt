package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

/**
 * Wraps a caught exception into an error-level verbose logging event for a failed text codes
 * download.
 */
internal class TextCodesFailureEvent(private val e: Exception) : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(e, "onDownloadTextCodesFailure")
    }
}
