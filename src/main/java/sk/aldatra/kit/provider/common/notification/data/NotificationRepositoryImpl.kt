/*
 * Builds Android notifications from a NotificationConfig, resolving its text fields against the
 * held Context. createNotification first makes sure a channel exists through
 * createNotificationChannel and passes the returned id to the builder. It then sets the title and
 * icon and applies each optional field only when that field is non-null. Channel importance is
 * translated to the platform constant only on API 26 and above.
 */
package sk.aldatra.kit.provider.common.notification.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import sk.aldatra.kit.provider.common.notification.domain.NotificationRepository
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationConfig
import sk.aldatra.kit.tool.common.extension.notificationManager

class NotificationRepositoryImpl(
    private val context: Context
) : NotificationRepository {

    /**
     * The channel is registered before building, because the builder needs its id.
     */
    override fun createNotification(notificationConfig: NotificationConfig): Notification {
        val builder =
            NotificationCompat.Builder(
                context,
                createNotificationChannel(
                    notificationConfig.channel.id.getString(context),
                    notificationConfig.channel.name.getString(context),
                    notificationConfig.channel.importance
                )
            )
                .setContentTitle(notificationConfig.contentTitle.getString(context))
                .setSmallIcon(notificationConfig.smallIconDrawableResId)

        // When contentText is null, the builder keeps its default.
        notificationConfig.contentText?.getString(context)
            ?.let { builder.setContentText(it) }

        notificationConfig.tickerText?.getString(context)
            ?.let { builder.setTicker(it) }

        // Null means leave the builder default rather than force a value.
        notificationConfig.onGoing?.let { builder.setOngoing(it) }

        notificationConfig.contentIntent?.let { builder.setContentIntent(it) }

        notificationConfig.category?.let { builder.setCategory(it) }

        notificationConfig.autoCancel?.let { builder.setAutoCancel(it) }

        return builder.build()
    }

    private fun createNotificationChannel(
        id: String,
        name: String,
        notificationImportance: NotificationConfig.Channel.Importance
    ) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        /**
         * Without a NotificationManager, no channel is created and the empty id is used.
         */
        context.notificationManager?.let { notificationManager ->
            NotificationChannel(
                id,
                name,
                notificationImportance.toNotificationImportance()
            )
                .apply {
                    // Registering an id that already exists does not add a second channel, so
                    // every call returns the same id.
                    notificationManager.createNotificationChannel(this)
                }.id
        } ?: ""
    else ""

    /**
     * It is called only from the API 26 branch above, which satisfies this requirement.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun NotificationConfig.Channel.Importance.toNotificationImportance() =
        when (this) {
            // The when is exhaustive, so adding an Importance value requires a new branch here.
            NotificationConfig.Channel.Importance.NONE -> NotificationManager.IMPORTANCE_NONE
            NotificationConfig.Channel.Importance.MIN -> NotificationManager.IMPORTANCE_MIN
            NotificationConfig.Channel.Importance.LOW -> NotificationManager.IMPORTANCE_LOW
            NotificationConfig.Channel.Importance.DEFAULT -> NotificationManager.IMPORTANCE_DEFAULT
            NotificationConfig.Channel.Importance.HIGH -> NotificationManager.IMPORTANCE_HIGH
            NotificationConfig.Channel.Importance.MAX -> NotificationManager.IMPORTANCE_MAX
        }
}
