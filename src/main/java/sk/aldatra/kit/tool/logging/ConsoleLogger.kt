/*
 * Prints events through KmLog and drops any whose quantity ranks above this logger's own; errors
 * go out at error level with their throwable, and info at verbose level.
 */
package sk.aldatra.kit.tool.logging

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.LogLevel
import org.lighthousegames.logging.logging

class ConsoleLogger(
    override val logQuantity: LogQuantity = LogQuantity.All
) : Logger {

    private val log: KmLog by lazy { logging() }

    init {
        // Sets KmLogging's global level to verbose, so the quantity check in invoke decides what
        // prints.
        KmLogging.setLogLevel(LogLevel.Verbose)
    }

    override fun invoke(tag: String, event: Event) {
        // With logQuantity Critical (1), a Verbose event (2) compares greater and is skipped.
        if (event.logQuantity > logQuantity) return
        when (event) {
            is Event.Error -> log.e(event.error, tag) { event.message }
            is Event.Info -> log.v(tag) { event.message }
        }
    }
}
