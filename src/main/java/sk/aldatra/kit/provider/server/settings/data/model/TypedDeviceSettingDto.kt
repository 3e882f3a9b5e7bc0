/*
 * Carries one device setting in serialized form under short wire keys. The parameter and value
 * stay plain strings, while the setting type and change permission go through their own
 * serializers.
 */
package sk.aldatra.kit.provider.server.settings.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TypedDeviceSettingDto(
    @SerialName("p")
    val parameter: String,

    @SerialName("t")
    @Serializable(with = SettingTypeDtoSerializer::class)
    val type: DeviceSettingTypeDto,

    @SerialName("v")
    val value: String,

    @SerialName("vch")
    @Serializable(with = ValueChangePermissionDtoSerializer::class)
    val valueChangePermission: ValueChangePermissionDto,
)
