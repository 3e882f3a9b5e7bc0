/*
 * Long setting delegate that stores the decimal text of the value.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class LongDelegate(
    remoteSettingsQueries: RemoteSettingQueries,
    remoteSettingKey: RemoteSettingKey.LongRemoteSettingKey
) : OptionalKeyDelegate<Long>(
    remoteSettingsQueries, remoteSettingKey
) {
    /**
     * Text that is not a whole number, such as "12.5", gives null, and the key default is
     * returned.
     */
    override fun fromRawString(rawValue: String): Long? = rawValue.toLongOrNull()

    override fun toRawString(value: Long): String = value.toString()
}
