/*
 * Implements the device settings calls by sending each request DTO as the body of
 * ApiClient.blindPost to a fixed relative endpoint, then mapping the resulting Flow of Resource.
 * On success the response is read with Ktor's body(): into a list of typed settings for reads, and
 * into Unit for updates and confirmations. Failure types and loading states pass through
 * unchanged. The three methods share only the injected ApiClient and differ only in endpoint,
 * request type and body type.
 */
package sk.aldatra.kit.provider.server.settings.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.provider.server.settings.data.model.ConfirmDownloadedDeviceSettingsRequestDto
import sk.aldatra.kit.provider.server.settings.data.model.SetDeviceSettingsRequestDto
import sk.aldatra.kit.provider.server.settings.data.model.TypedDeviceSettingDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_DEVICE_SETTINGS_ENDPOINT = "devices/v1.0/getsettings"
private const val UPDATE_DEVICE_SETTINGS_ENDPOINT = "devices/v1.0/updatesettings"
private const val CONFIRM_DOWNLOADED_SETTINGS_ENDPOINT = "devices/v1.0/confirmdownloadedsettings"

/**
 * Holds no state beyond apiClient, so one instance can serve concurrent calls.
 */
class DeviceSettingsDataSourceImpl(private val apiClient: ApiClient) : DeviceSettingsDataSource {

    override fun getDeviceSettings(
        requestDto: DeviceDataRequestDto
    ): Flow<Resource<List<TypedDeviceSettingDto>, FailureType.Network>> {
        // body() runs inside map, so an exception from reading the response reaches the collector
        // and is not turned into a Failure.
        return apiClient
            .blindPost(urlString = GET_DEVICE_SETTINGS_ENDPOINT) {
                setBody(requestDto)
            }
            .map { resource ->
                when (resource) {
                    is Resource.Success -> Resource.Success(resource.data.body<List<TypedDeviceSettingDto>>())
                    is Resource.Failure -> Resource.Failure(resource.type)
                    // Failure is rebuilt above only to change the Resource's success type. Loading
                    // is an object, so it is matched by equality and re-emitted as it is.
                    Resource.Loading -> Resource.Loading
                }
            }
    }

    /**
     * Follows the same pipeline as getDeviceSettings. body<Unit>() reads no server data into the
     * result.
     */
    override fun setDeviceSettings(
        requestDto: SetDeviceSettingsRequestDto
    ): Flow<Resource<Unit, FailureType.Network>> {
        return apiClient
            .blindPost(urlString = UPDATE_DEVICE_SETTINGS_ENDPOINT) {
                setBody(requestDto)
            }
            .map { resource ->
                when (resource) {
                    is Resource.Success -> Resource.Success(resource.data.body<Unit>())
                    is Resource.Failure -> Resource.Failure(resource.type)
                    Resource.Loading -> Resource.Loading
                }
            }
    }

    /**
     * Matches setDeviceSettings except for the endpoint and the request type.
     */
    override fun confirmDownloadedDeviceSettings(
        requestDto: ConfirmDownloadedDeviceSettingsRequestDto
    ): Flow<Resource<Unit, FailureType.Network>> {
        return apiClient
            .blindPost(urlString = CONFIRM_DOWNLOADED_SETTINGS_ENDPOINT) {
                setBody(requestDto)
            }
            .map { resource ->
                when (resource) {
                    is Resource.Success -> Resource.Success(resource.data.body<Unit>())
                    is Resource.Failure -> Resource.Failure(resource.type)
                    Resource.Loading -> Resource.Loading
                }
            }
    }

}
