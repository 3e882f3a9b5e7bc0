/*
 * Helpers on RemoteSettingQueries that find or write a setting row by the key's name, so delegates
 * need not build entities themselves.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.datetime.Clock

import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun RemoteSettingQueries.insertOrReplaceSetting(
    remoteSettingKey: RemoteSettingKey<*>,
    value: String
) {
    // Stamps the current time and passes true as the last field, while RemoteSetting.toSetting
    // passes false there.
    insertOrReplaceSetting(
        RemoteSettingEntity(
            remoteSettingKey.key,
            value,
            remoteSettingKey.type.number,
            Clock.System.now(),
            true
        ),
    )
}

/**
 * Returns null when no row matches; SQLDelight throws if more than one row matches.
 */
internal fun RemoteSettingQueries.selectByRemoteKey(
    remoteSettingKey: RemoteSettingKey<*>
): RemoteSettingEntity? = selectByName(remoteSettingKey.key).executeAsOneOrNull()
