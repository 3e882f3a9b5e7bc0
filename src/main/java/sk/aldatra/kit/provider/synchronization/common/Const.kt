/*
 * Defines package-internal defaults for a channel identifier and a notification identifier.
 */
package sk.aldatra.kit.provider.synchronization.common

/**
 * Default values:
 */
internal const val DEFAULT_CHANNEL_ID = "synchronization_channel"

internal const val DEFAULT_NOTIFICATION_ID = 1474823647
