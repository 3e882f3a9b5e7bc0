package sk.aldatra.kit.tool.logging

import java.util.concurrent.atomic.AtomicReference

/**
 * Replaced with a new list on every change, so a dispatch iterates a fixed snapshot.
 */
private val loggers: AtomicReference<List<Logger>> = AtomicReference(emptyList())
private val logQuantity: AtomicReference<LogQuantity> = AtomicReference(LogQuantity.All)

object Logging {

    /**
     * Avoid using [Any.toString] function for your log messages,
     * as it may create a string that wouldn't be needed in release builds.
     *
     * The event is created in a lambda, so it is only built when logging is not turned off.
     * Log a new message like this:
     *
     * ```
     * val log = Logging("MainActivity")
     * log {
     *     Event.Info.All("Test message")
     * }
     * ```
     */
    operator fun invoke(tag: String): ((() -> Event) -> Unit) {
        return { getEvent ->
            val logQualityValue = logQuantity.get()
            // Off skips the lambda entirely, so no event or message is built.
            if (logQualityValue != LogQuantity.Off) {
                val event = getEvent()

                // With Critical set, a Verbose event is still built, then dropped here.
                if (event.logQuantity <= logQualityValue)
                    loggers.get().forEach { it(tag, event) }
            }
        }
    }

    fun addLogger(logger: Logger) {
        loggers.updateAndGet { it + logger }
    }

    fun clearLoggers() {
        loggers.set(emptyList())
    }

    fun setLogQuantity(quantity: LogQuantity) {
        logQuantity.set(quantity)
    }

    /**
     * Deprecated workaround for JAVA usage.
     */
    @Deprecated(message = "Deprecated workaround for Java usage. Migrate to Kotlin.")
    @JvmStatic
    fun create(tag: String): Log {
        return object : Log {
            /**
             * Created once for each Log; send wraps an event that is already built, so laziness is
             * lost.
             */
            private val log = invoke(tag)

            override fun send(event: Event) {
                log { event }
            }
        }
    }
}
