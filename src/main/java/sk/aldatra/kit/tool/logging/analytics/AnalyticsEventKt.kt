@file:JvmName("AnalyticsEventKt")

package sk.aldatra.kit.tool.logging.analytics

/**
 * The simple class name of the given event
 */
val AnalyticsEvent.tag: String
    get() = this::class.java.simpleName
