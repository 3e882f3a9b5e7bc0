/*
 * Posts the device data request to the barcode settings endpoint and maps each emitted state, so
 * that success carries a decoded BarcodesDto while loading and network failures pass through
 * unchanged.
 */
package sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.model.BarcodesDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_SETTINGS_BARCODES_URL = "settings/v1.0/getbarcodes"

class SettingsBarcodesRemoteDataSource(
    private val apiClient: ApiClient,
) {

    fun getSettingsBarcodes(
        requestDto: DeviceDataRequestDto,
    ): Flow<Resource<BarcodesDto, FailureType.Network>> = apiClient.blindPost(
        urlString = GET_SETTINGS_BARCODES_URL,
    ) {
        setBody(requestDto)
    }.map { resource ->
        when (resource) {
            is Resource.Success -> Resource.Success(
                data = resource.data.body<BarcodesDto>(),
            )
            Resource.Loading -> Resource.Loading
            is Resource.Failure -> Resource.Failure(type = resource.type)
        }
    }
}
