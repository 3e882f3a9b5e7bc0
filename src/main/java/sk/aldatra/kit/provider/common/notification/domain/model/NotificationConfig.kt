package sk.aldatra.kit.provider.common.notification.domain.model

import android.app.PendingIntent
import androidx.annotation.DrawableRes

/**
 * A configuration to create a notification.
 *
 * @property channel The notification channel of importance [Channel.Importance] to group similar notifications.
 * @property contentTitle Notification content title.
 * @property contentText Notification content text (optional).
 * @property tickerText Notification in status bar dialog text (optional).
 * @property smallIconDrawableResId Status bar icon (as a drawable resource id).
 * @property onGoing Notification is ongoing means it cannot be dismissed by the user.
 * @property contentIntent Notification click intent handling (optional).
 * @property category Notification category (see [android.app.Notification.CATEGORY_MESSAGE] / [android.app.Notification.CATEGORY_SERVICE] etc.).
 * @property autoCancel Whether the notification is removed when the user taps it (optional).
 * */
public data class NotificationConfig(
    val channel: Channel,
    val contentTitle: NotificationString,
    val contentText: NotificationString? = null,
    val tickerText: NotificationString? = null,
    @param:DrawableRes val smallIconDrawableResId: Int,
    val onGoing: Boolean? = null,
    val contentIntent: PendingIntent? = null,
    val category: String? = null,
    val autoCancel: Boolean? = null,
) {

    /**
     * @property id Channel id.
     * @property name Channel name.
     * @property importance Importance of channel.
     * */
    public data class Channel(
        val id: NotificationString,
        val name: NotificationString,
        val importance: Importance,
    ) {

        /**
         * Declaration order sets each ordinal, so the ordinal equals the trailing number, for
         * example HIGH has ordinal 4. Reordering entries or inserting a new one shifts every later
         * ordinal away from its number.
         */
        public enum class Importance {
            /**
             * The trailing numbers match Android's NotificationManager.IMPORTANCE_* constants,
             * running from NONE (0) to MAX (5).
             */
            NONE, // 0
            MIN, // 1
            LOW, // 2
            DEFAULT, // 3
            HIGH, // 4
            MAX // 5
        }
    }
}
