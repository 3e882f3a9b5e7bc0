package sk.aldatra.kit.provider.server.device.data

import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.post
import sk.aldatra.kit.provider.server.device.data.model.DeviceInfoDto
import sk.aldatra.kit.provider.server.device.data.model.DeviceInfoRequestDto
import sk.aldatra.kit.provider.server.device.data.model.UpdateStatusRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Relative, versioned endpoint paths. Changing the version segment here changes it for every call
 * that uses the constant.
 */
private const val DEVICE_INFO_URL = "devices/v1.0/getdeviceinfo"
private const val DEVICE_UPDATE_STATUS_URL = "devices/v1.0/updatestatus"

/**
 * Remote data source for device endpoints.
 */
class DeviceDataSource(private val apiClient: ApiClient) {

    /**
     * Fetching device info
     * @param request [DeviceInfoRequestDto] Request data transfer object
     * @return Returns information with [DeviceInfoDto]
     */
    fun getDeviceInfo(
        request: DeviceInfoRequestDto
    ): Flow<Resource<DeviceInfoDto, FailureType.Network>> {
        // The result type comes from this function's declared return type, so changing
        // DeviceInfoDto changes what the response is read as.
        return apiClient.post(DEVICE_INFO_URL) {
            setBody(request)
        }
    }

    /**
     * Update device status
     * @param request [UpdateStatusRequestDto] Request data transfer object
     * @return Returns information with [Unit]
     */
    fun updateStatus(
        request: UpdateStatusRequestDto
    ): Flow<Resource<Unit, FailureType.Network>> {
        // With Unit as the result type, callers learn only success or a network failure. No
        // response payload is returned.
        return apiClient.post(DEVICE_UPDATE_STATUS_URL) {
            setBody(request)
        }
    }
}
