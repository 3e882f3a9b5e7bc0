/*
 * Int setting delegate that stores the decimal text of the value.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class IntDelegate(
    remoteSettingsQueries: RemoteSettingQueries,
    remoteSettingKey: RemoteSettingKey.IntRemoteSettingKey
) : OptionalKeyDelegate<Int>(
    remoteSettingsQueries, remoteSettingKey
) {
    /**
     * Non-numeric or out-of-range text, such as "3000000000", gives null, so the key default is
     * returned.
     */
    override fun fromRawString(rawValue: String): Int? = rawValue.toIntOrNull()

    override fun toRawString(value: Int): String = value.toString()
}
