/*
 * Base for typed setting properties: subclasses supply the text conversion, and this class maps
 * property reads and writes onto the settings table by key.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

abstract class OptionalKeyDelegate<T>(
    private val remoteSettingsQueries: RemoteSettingQueries,
    private val remoteSettingKey: RemoteSettingKey<T>
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Queries on every read with no caching, and a missing row, a null value or text that
        // fromRawString rejects all yield the key default.
        return remoteSettingsQueries.selectByRemoteKey(remoteSettingKey)?.value_?.run { fromRawString(this) }
            ?: remoteSettingKey.default
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Writes through at once, replacing any existing row for the key.
        remoteSettingsQueries.insertOrReplaceSetting(remoteSettingKey, toRawString(value))
    }

    abstract fun fromRawString(rawValue: String): T?

    abstract fun toRawString(value: T): String
}
