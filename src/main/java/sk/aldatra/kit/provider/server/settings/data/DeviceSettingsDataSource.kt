/*
 * Declares the network calls that read, update and confirm download of a device's settings. Each
 * call takes a request DTO and returns a Flow of Resource whose failure type is
 * FailureType.Network. Callers collect the flow to observe loading, success or network failure.
 */
package sk.aldatra.kit.provider.server.settings.data

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.provider.server.settings.data.model.ConfirmDownloadedDeviceSettingsRequestDto
import sk.aldatra.kit.provider.server.settings.data.model.SetDeviceSettingsRequestDto
import sk.aldatra.kit.provider.server.settings.data.model.TypedDeviceSettingDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface DeviceSettingsDataSource {

    /**
     * Returns list of [TypedDeviceSettingDto] for the device described by [requestDto].
     */
    fun getDeviceSettings(requestDto: DeviceDataRequestDto): Flow<Resource<List<TypedDeviceSettingDto>, FailureType.Network>>

    /**
     * Updates device settings described by [requestDto].
     */
    fun setDeviceSettings(
        requestDto: SetDeviceSettingsRequestDto,
    ): Flow<Resource<Unit, FailureType.Network>>

    /**
     * Confirms that the settings described by requestDto were downloaded; a success carries only
     * Unit.
     */
    fun confirmDownloadedDeviceSettings(
        requestDto: ConfirmDownloadedDeviceSettingsRequestDto
    ): Flow<Resource<Unit, FailureType.Network>>
}
