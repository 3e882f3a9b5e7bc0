/*
 * Checks settings store names and adds nullable put-or-remove helpers to ObservableSettings. Each
 * typed overload hands its typed put call to one private generic function, which removes the key
 * instead of writing when the value is null.
 */
package sk.aldatra.kit.tool.settings

import com.russhwolf.settings.ObservableSettings

internal fun requireName(name: String?) {
    // A null name fails, and so does any name with characters outside lowercase letters and
    // underscores: "user_prefs" passes, while "UserPrefs" throws IllegalArgumentException with the
    // message below.
    require(
        value = name?.matches(Regex("[a-z_]*")) ?: false,
        lazyMessage = { "Settings storage name must be defined and contain only lowercase alphabet characters and a underscore for word separation!" },
    )
}

fun ObservableSettings.putOrRemove(
    key: String,
    value: String?,
) = putOrRemove(
    key = key,
    value = value,
    put = { k, v -> putString(key = k, value = v) }
)

fun ObservableSettings.putOrRemove(
    key: String,
    value: Int?,
) = putOrRemove(
    key = key,
    value = value,
    put = { k, v -> putInt(key = k, value = v) }
)

fun ObservableSettings.putOrRemove(
    key: String,
    value: Long?,
) = putOrRemove(
    key = key,
    value = value,
    put = { k, v -> putLong(key = k, value = v) }
)

fun ObservableSettings.putOrRemove(
    key: String,
    value: Double?,
) = putOrRemove(
    key = key,
    value = value,
    put = { k, v -> putDouble(key = k, value = v) }
)

fun ObservableSettings.putOrRemove(
    key: String,
    value: Float?,
) = putOrRemove(
    key = key,
    value = value,
    put = { k, v -> putFloat(key = k, value = v) }
)

fun ObservableSettings.putOrRemove(
    key: String,
    value: Boolean?,
) = putOrRemove(
    key = key,
    value = value,
    put = { k, v -> putBoolean(key = k, value = v) }
)

private fun <T> ObservableSettings.putOrRemove(
    key: String,
    value: T?,
    put: (String, T) -> Unit,
) {
    // A null value deletes the stored entry instead of writing a default, so later reads see the
    // key as absent.
    if (value == null) {
        remove(key = key)
    } else {
        put(key, value)
    }
}
