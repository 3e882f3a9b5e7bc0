package sk.aldatra.kit.tool.logging.analytics

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.LogQuantity

/**
 * Represents an event for logging into Firebase Analytics.
 * It can be used for tracking user interactions or significant occurrences in the app.
 *
 * @param message A string describing the event.
 * @param logQuantity Determines the representation of the log message. Defaults to `LogQuantity.Verbose`.
 * @param params Extra params of the given event
 */
open class AnalyticsEvent(
    override val message: String,
    override val logQuantity: LogQuantity = LogQuantity.Verbose,
    val params: Map<EventParamKey, Any>? = null
) : Event.Info
