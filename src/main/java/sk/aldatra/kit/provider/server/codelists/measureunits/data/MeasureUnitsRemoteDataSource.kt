/*
 * Fetches measure units by posting a device-data request through ApiClient.blindPost, then turns
 * each emitted Resource into one carrying the decoded MeasureUnitsDto. Failures keep their network
 * failure type and Loading passes through as is, so the flow's shape matches the client's.
 */
package sk.aldatra.kit.provider.server.codelists.measureunits.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_MEASURE_UNITS_URL = "articles/v2.0/getmeasureunits"

class MeasureUnitsRemoteDataSource(
    private val apiClient: ApiClient,
) {

    fun getMeasureUnits(
        requestDto: DeviceDataRequestDto,
    ): Flow<Resource<MeasureUnitsDto, FailureType.Network>> {
        return apiClient.blindPost(GET_MEASURE_UNITS_URL) {
            setBody(requestDto)
        }.map { result ->
            when (result) {
                is Resource.Success -> {
                    Resource.Success(
                        data = result.data.body<MeasureUnitsDto>(),
                    )
                }
                is Resource.Failure -> {
                    // A new Failure is built because the data type differs from the raw
                    // response's.
                    Resource.Failure(result.type)
                }
                Resource.Loading -> {
                    Resource.Loading
                }
            }
        }
    }

}
