/*
 * Adapts a string-valued enum setting to the optional-key delegate: stored text is turned into an
 * option by the injected transform, and an option is stored as its value string.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.provider.settings.remote.domain.model.StringEnumOption

internal class StringEnumDelegate<T : StringEnumOption>(
    remoteSettingsQueries: RemoteSettingQueries,
    remoteSettingKey: RemoteSettingKey.StringEnumRemoteSettingKey<T>,
    private val transform: (String) -> T?,
) : OptionalKeyDelegate<T>(
    remoteSettingsQueries = remoteSettingsQueries,
    remoteSettingKey = remoteSettingKey,
) {

    /**
     * The result is whatever transform returns, including null.
     */
    override fun fromRawString(rawValue: String): T? =
        transform(rawValue)

    override fun toRawString(value: T): String =
        value.value
}
