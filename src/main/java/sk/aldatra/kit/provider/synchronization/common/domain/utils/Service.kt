/*
 * Moves a Service into the foreground with a notification built from a synchronization
 * notification config. The config's id becomes the foreground notification id, and its other
 * fields set the channel and the content.
 */
package sk.aldatra.kit.provider.synchronization.common.domain.utils

import android.app.Service

import sk.aldatra.kit.provider.common.di.NotificationRepositoryProvider
import sk.aldatra.kit.provider.synchronization.common.data.utils.getSynchronizationNotificationConfig
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig

fun Service.startForeground(
    notification: SynchronizationProviderConfig.Notification,
) {
    val notificationId = notification.id

    // This two-argument call resolves to the platform Service.startForeground member rather than
    // to this extension, because a member wins over an extension when both fit.
    startForeground(
        notificationId,
        NotificationRepositoryProvider.getInstance(this).createNotification(
            notificationConfig = getSynchronizationNotificationConfig(
                context = this,
                channelId = notification.channelId,
                channelName = notification.channelName,
                title = notification.title,
                text = notification.text,
                smallIcon = notification.smallIcon,
                pendingIntentClass = notification.pendingIntentClass,
            )
        )
    )
}
