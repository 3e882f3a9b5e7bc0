/*
 * Wraps a caught exception into an error-level verbose logging event tagged with the printers
 * configuration download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class PrintersConfigurationErrorEvent(private val e: Exception) : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(e, "onDownloadPrintersConfiguration")
    }
}
