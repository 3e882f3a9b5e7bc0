/*
 * Builds the notification settings for synchronization work. Each StringDesc is resolved against
 * the context into plain text, and the channel is declared at low importance. An optional activity
 * class becomes the tap intent through createPendingIntent.
 */
package sk.aldatra.kit.provider.synchronization.common.data.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationConfig
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationString
import sk.aldatra.kit.provider.synchronization.R
import kotlin.reflect.KClass

/**
 * A null smallIcon falls back to the module's cloud-sync drawable, and the category is always the
 * fixed string "service".
 */
internal fun getSynchronizationNotificationConfig(
    context: Context,
    channelId: String,
    channelName: StringDesc,
    title: StringDesc,
    text: StringDesc,
    smallIcon: Int?,
    pendingIntentClass: KClass<*>?
): NotificationConfig = NotificationConfig(
    channel = NotificationConfig.Channel(
        id = NotificationString.Text(channelId),
        name = NotificationString.Text(channelName.toString(context)),
        importance = NotificationConfig.Channel.Importance.LOW,
    ),
    contentTitle = NotificationString.Text(title.toString(context)),
    contentText = NotificationString.Text(text.toString(context)),
    smallIconDrawableResId = smallIcon ?: R.drawable.ic_cloud_sync,
    contentIntent = createPendingIntent(context, pendingIntentClass),
    category = "service",
)

private fun createPendingIntent(
    context: Context,
    pendingIntentClass: KClass<*>? = null,
): PendingIntent? = if (pendingIntentClass != null) {
    // Each call uses request code 0 and an explicit intent to the given class with no extras, and
    // FLAG_IMMUTABLE stops other apps from changing it.
    PendingIntent.getActivity(
        /* context = */ context,
        /* requestCode = */ 0,
        /* intent = */ Intent(context, pendingIntentClass.java),
        /* flags = */ PendingIntent.FLAG_IMMUTABLE,
    )
} else {
    // Without a class, the notification config gets no content intent.
    null
}
