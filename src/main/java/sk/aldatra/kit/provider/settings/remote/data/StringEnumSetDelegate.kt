/*
 * Adapts a setting that holds a set of string enum options to the optional-key delegate, parsing
 * stored text with the injected transform and writing each set as its joined option values.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.provider.settings.remote.domain.model.StringEnumOption

internal class StringEnumSetDelegate<T : Set<StringEnumOption>>(
    remoteSettingsQueries: RemoteSettingQueries,
    remoteSettingKey: RemoteSettingKey.StringEnumSetRemoteSettingKey<T>,
    private val transform: (String) -> T?,
) : OptionalKeyDelegate<T>(
    remoteSettingsQueries = remoteSettingsQueries,
    remoteSettingKey = remoteSettingKey,
) {

    override fun fromRawString(rawValue: String): T? =
        transform(rawValue)

    /**
     * Uses the default ", " separator, so options with values a and b become "a, b", and an empty
     * set becomes an empty string.
     */
    override fun toRawString(value: T): String =
        value.joinToString { it.value }
}
