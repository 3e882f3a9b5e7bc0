/*
 * Converts between stored RemoteSettingEntity rows and domain RemoteSetting values, finding the
 * type by its number.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.datetime.Clock

import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSetting
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingType

fun RemoteSettingEntity.toRemoteSetting() = RemoteSetting(
    this.name,
    getRemoteSettingType(this),
    this.value_,
)

// Unknown type numbers fall back to BOOL
private fun getRemoteSettingType(entity: RemoteSettingEntity) =
    RemoteSettingType.values().firstOrNull { entity.type == it.number } ?: RemoteSettingType.BOOL

/**
 * Writes the current time and false as the last field, unlike insertOrReplaceSetting, which writes
 * true.
 */
fun RemoteSetting.toSetting() = RemoteSettingEntity(
    name,
    value,
    type.number,
    Clock.System.now(),
    false
)
