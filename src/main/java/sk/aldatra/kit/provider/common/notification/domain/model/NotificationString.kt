package sk.aldatra.kit.provider.common.notification.domain.model

import android.content.Context
import androidx.annotation.StringRes

/**
 * Represents string which is used in notification [NotificationConfig].
 * */
public sealed interface NotificationString {

    /**
     * Get string
     * */
    public fun getString(context: Context): String = when (this) {
        is Text -> value
        is Resource -> context.getString(resId)
    }

    /**
     * Plain text
     * */
    public data class Text(val value: String) : NotificationString

    /**
     * Android string resource
     * */
    public data class Resource(@param:StringRes val resId: Int) : NotificationString
}
