package sk.aldatra.kit.tool.logging.analytics

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.LogQuantity
import sk.aldatra.kit.tool.logging.Logger

/**
 * An implementation of the `Logger` interface that integrates with Firebase Analytics.
 * It processes and sends [AnalyticsEvent] to Firebase Analytics.
 *
 * @property analyticsSolver The solver responsible for sending events to Firebase Analytics.
 * @property logQuantity Defines the target log quantity. Defaults to `LogQuantity.Verbose`.
 */
class AnalyticsLogger(
    private val analyticsSolver: AnalyticsSolver = AnalyticsSolver(),
    override val logQuantity: LogQuantity = LogQuantity.Verbose
) : Logger {

    /**
     * Method for invoking the logging action.
     *
     * @param tag A tag to determine a representation of log messages.
     * @param event An event that holds relevant [Event.logQuantity] and [Event.message].
     */
    override fun invoke(
        tag: String,
        event: Event
    ) {
        // Events whose logQuantity ranks above this logger's level are dropped before the type
        // check.
        if (event.logQuantity > logQuantity) return
        // Only AnalyticsEvent instances reach the solver. Other events are silently ignored, and
        // the tag is never used.
        if (event is AnalyticsEvent) analyticsSolver.send(event)
    }
}
