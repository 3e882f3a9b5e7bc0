/*
 * Handles String settings through OptionalKeyDelegate with no conversion: toRawString and
 * fromRawString both return their argument unchanged, so the stored text and the value are always
 * identical.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class StringDelegate(
    remoteSettingsQueries: RemoteSettingQueries,
    remoteSettingKey: RemoteSettingKey.StringRemoteSettingKey,
) : OptionalKeyDelegate<String>(
    remoteSettingsQueries,
    remoteSettingKey
) {
    override fun toRawString(value: String): String = value

    override fun fromRawString(rawValue: String): String = rawValue
}
