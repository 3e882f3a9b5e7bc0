/*
 * Reads and writes a boolean setting through OptionalKeyDelegate, stored as the text "true" or
 * "false".
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class BooleanDelegate(
    remoteSettingsQueries: RemoteSettingQueries,
    remoteSettingKey: RemoteSettingKey.BooleanRemoteSettingKey
) : OptionalKeyDelegate<Boolean>(
    remoteSettingsQueries, remoteSettingKey
) {
    /**
     * Only "true", in any letter case, reads as true, and any other text reads as false, so the
     * key default applies only when nothing is stored.
     */
    override fun fromRawString(rawValue: String): Boolean? = rawValue.toBoolean()

    override fun toRawString(value: Boolean): String = value.toString()
}
