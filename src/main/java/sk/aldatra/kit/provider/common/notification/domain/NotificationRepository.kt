/*
 * Declares the contract for turning a NotificationConfig into a built platform Notification.
 */
package sk.aldatra.kit.provider.common.notification.domain

import android.app.Notification
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationConfig

interface NotificationRepository {

    fun createNotification(notificationConfig: NotificationConfig): Notification
}
