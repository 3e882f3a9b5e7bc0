/*
 * Holds the settings for the notification shown while app packages download. The settings use a
 * high-importance channel and a downloading icon, and are marked ongoing. Every text, including
 * the channel id and name, is a string resource, and the title and ticker share one resource.
 */
package sk.aldatra.kit.provider.appmanagement.data

import sk.aldatra.kit.provider.appmanagement.R
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationConfig
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationString

/**
 * Public constant so any code can refer to this notification by one fixed ID.
 */
const val DOWNLOAD_APP_PACKAGES_NOTIFICATION_ID = 2

private val downloadAppPackagesNotificationConfig = NotificationConfig(
    channel = NotificationConfig.Channel(
        id = NotificationString.Resource(R.string.notification_channel_id),
        name = NotificationString.Resource(R.string.notification_channel_name),
        importance = NotificationConfig.Channel.Importance.HIGH,
    ),
    smallIconDrawableResId = R.drawable.ic_downloading,
    onGoing = true,
    contentTitle = NotificationString.Resource(R.string.notification_title_downloading_app_packages),
    tickerText = NotificationString.Resource(R.string.notification_title_downloading_app_packages),
)

/**
 * Returns the same instance each call, because the config is a top-level value built once when the
 * file's class loads.
 */
fun getDownloadAppPackagesNotificationConfig(): NotificationConfig {
    return downloadAppPackagesNotificationConfig
}
