/*
 * Fetches the printers code list by posting the device-data request through the shared API client,
 * then turning each emitted state into one typed by PrintersDto.
 */
package sk.aldatra.kit.provider.server.codelists.printers

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.printers.model.PrintersDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_PRINTERS_URL = "codeLists/v1.0/getPrinters"

class PrintersRemoteDataSourceImpl(private val apiClient: ApiClient) : PrintersRemoteDataSource {
    /**
     * Each upstream emission maps to exactly one output. On success, body() suspends while it
     * deserializes the response, so a mismatched body throws inside the flow.
     */
    override fun getPrinters(
        requestDto: DeviceDataRequestDto,
    ): Flow<Resource<PrintersDto, FailureType.Network>> = apiClient
        .blindPost(GET_PRINTERS_URL) { setBody(requestDto) }
        .map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(
                    resource.data.call.body<PrintersDto>()
                )
                is Resource.Failure -> Resource.Failure(resource.type)
                // Loading holds no payload, so the same object passes through unchanged.
                Resource.Loading -> Resource.Loading
            }
        }
}
