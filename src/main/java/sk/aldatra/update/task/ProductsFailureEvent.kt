/*
 * Wraps a caught exception into an error-level verbose logging event for a failed products
 * download.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

internal class ProductsFailureEvent(private val e: Exception) : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(e, "onDownloadProductsFailure")
    }
}
