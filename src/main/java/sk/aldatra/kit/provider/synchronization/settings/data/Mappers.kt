/*
 * Converts settings between server DTOs and domain RemoteSetting objects in both directions. A
 * typed DTO becomes a RemoteSetting: its parameter becomes the name, and its type enum maps one to
 * one. The reverse builds a DeviceSettingDto that holds only the name and value, so the setting's
 * type is dropped.
 */
package sk.aldatra.kit.provider.synchronization.settings.data

import sk.aldatra.kit.provider.server.settings.data.model.DeviceSettingDto
import sk.aldatra.kit.provider.server.settings.data.model.DeviceSettingTypeDto
import sk.aldatra.kit.provider.server.settings.data.model.TypedDeviceSettingDto
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSetting
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingType

internal fun TypedDeviceSettingDto.toRemoteSetting() =
    RemoteSetting(
        name = parameter,
        type = type.toRemoteSettingType(),
        value = value,
    )

/**
 * Keeps the order and size of the list, so an empty list maps to an empty list.
 */
internal fun List<TypedDeviceSettingDto>.toRemoteSettings() = map(TypedDeviceSettingDto::toRemoteSetting)

internal fun RemoteSetting.toDeviceSettingDto() =
    DeviceSettingDto(
        parameter = name,
        value = value,
    )

internal fun List<RemoteSetting>.toDeviceSettings() = map(RemoteSetting::toDeviceSettingDto)

/**
 * This exhaustive when has no else branch, so a new DTO constant fails compilation until it is
 * given a domain counterpart here.
 */
private fun DeviceSettingTypeDto.toRemoteSettingType() = when (this) {
    DeviceSettingTypeDto.STRING -> RemoteSettingType.STRING
    DeviceSettingTypeDto.INT -> RemoteSettingType.INT
    DeviceSettingTypeDto.DECIMAL -> RemoteSettingType.DECIMAL
    DeviceSettingTypeDto.ARRAY -> RemoteSettingType.ARRAY
    DeviceSettingTypeDto.BOOL -> RemoteSettingType.BOOL
}
