/*
 * Typed get and set over SharedPreferences that pick a storage call from the reified type
 * argument. They cover Boolean, Float, Double, Int, Long, String and Date. A Double is stored as
 * its raw bits in a Long slot, and a Date as epoch milliseconds in a Long slot, so each getter
 * mirrors its setter's encoding. Any other type throws UnsupportedOperationException.
 */
package sk.aldatra.kit.feature.common.extension

import android.content.SharedPreferences
import androidx.core.content.edit
import java.security.spec.InvalidParameterSpecException

/** Crazy typed [SharedPreferences] getter */
@Deprecated("Use multiplatform key-value store instead.")
@Suppress("UNCHECKED_CAST")
inline fun <reified T> SharedPreferences.get(
    key: String,
    defaultValue: T? = null,
) = when (T::class) {
    // A missing or wrongly typed default falls back to false, -1, an empty string or epoch 0,
    // depending on the type.
    Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
    Float::class -> getFloat(key, defaultValue as? Float ?: -1f)
    // The default is also turned into bits, so a missing key decodes back to the default, for
    // example -1.0.
    Double::class -> getLong(key, (defaultValue as? Double ?: -1.0).toRawLongBits()).bitsToDouble()
    Int::class -> getInt(key, defaultValue as? Int ?: -1)
    Long::class -> getLong(key, defaultValue as? Long ?: -1L)
    String::class -> getString(key, defaultValue as? String ?: "")
    java.util.Date::class -> java.util.Date(getLong(key, (defaultValue as? java.util.Date)?.time ?: 0L))
    else -> throw UnsupportedOperationException("Sorry, this class ${T::class} is currently not supported :/")
} as T

@Deprecated("Use multiplatform key-value store instead.")
inline fun <reified T : Any> SharedPreferences.set(
    key: String,
    value: T,
) {
    // An empty key is rejected before any edit begins.
    if (key.isEmpty()) throw InvalidParameterSpecException("Invalid key")

    edit {
        when (T::class) {
            Boolean::class -> putBoolean(key, value as Boolean)
            Float::class -> putFloat(key, value as Float)
            Double::class -> putLong(key, (value as Double).toRawLongBits())
            Int::class -> putInt(key, value as Int)
            Long::class -> putLong(key, value as Long)
            String::class -> putString(key, value as String)
            java.util.Date::class -> putLong(key, (value as java.util.Date).time)
            else -> throw UnsupportedOperationException("Sorry, this class ${T::class} is currently not supported :/")
        }
    }
}
