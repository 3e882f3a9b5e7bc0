/*
 * Holds the fixed id and the settings for the export-logs notification, with all text and the icon
 * taken from Android resources.
 */
package sk.aldatra.kit.provider.files.data

import sk.aldatra.kit.provider.common.notification.domain.model.NotificationConfig
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationString
import sk.aldatra.kit.provider.files.R

const val EXPORT_LOGS_NOTIFICATION_ID: Int = 1

/**
 * The channel id and name are string resources, not literals. The channel uses HIGH importance.
 * The title and the text both use the same title resource.
 */
val exportLogsNotificationConfig = NotificationConfig(
    channel = NotificationConfig.Channel(
        id = NotificationString.Resource(R.string.notification_channel_id),
        name = NotificationString.Resource(R.string.notification_channel_name),
        importance = NotificationConfig.Channel.Importance.HIGH
    ),
    contentTitle = NotificationString.Resource(R.string.notification_export_logs_title),
    contentText = NotificationString.Resource(R.string.notification_export_logs_title),
    smallIconDrawableResId = R.drawable.ic_export_logs,
    autoCancel = true
)
