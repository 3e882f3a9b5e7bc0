/*
 * Wraps any throwable, not only exceptions, into an error-level verbose logging event tagged with
 * the printers configuration download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class PrintersConfigurationFailureEvent(
    private val t: Throwable
) : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(
            t, "onDownloadPrintersConfiguration failure"
        )
    }
}
