package sk.aldatra.kit.tool.logging.crashlytics

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.LogQuantity
import sk.aldatra.kit.tool.logging.Logger

/**
 * An implementation of the `Logger` interface that integrates with Firebase Crashlytics.
 * It processes and sends messages and errors to Firebase Crashlytics for debugging purposes.
 *
 * @property crashlyticsSolver The solver responsible for sending events to Firebase Crashlytics.
 * @property logQuantity Defines the target log quantity. Defaults to `LogQuantity.Verbose`.
 */
class CrashlyticsLogger(
    private val crashlyticsSolver: CrashlyticsSolver = CrashlyticsSolver(),
    override val logQuantity: LogQuantity = LogQuantity.Verbose
) : Logger {

    /**
     * Method for invoking the logging action.
     *
     * @param tag A tag to determine a representation of log messages.
     * @param event An event that holds relevant [Event.logQuantity] and [Event.message].
     */
    override fun invoke(tag: String, event: Event) {
        // Events whose logQuantity ranks above this logger's level are dropped before the type
        // check.
        if (event.logQuantity > logQuantity) return
        // Only Event.Error reaches Crashlytics. Info and analytics events are ignored here, and
        // the tag is never used.
        if (event is Event.Error) crashlyticsSolver.send(event)
    }
}
