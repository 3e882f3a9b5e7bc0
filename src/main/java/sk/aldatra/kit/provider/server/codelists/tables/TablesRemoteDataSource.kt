/*
 * Posts a device-data request to the restaurant-tables endpoint and turns the raw response stream
 * into typed table data, passing failures and loading states through unchanged.
 */
package sk.aldatra.kit.provider.server.codelists.tables

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.tables.model.TablesDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_RESTAURANT_TABLES_COLLECTION_URL =
    "codeLists/v2.0/getRestaurantTablesCollection"

class TablesRemoteDataSource(private val apiClient: ApiClient) {

    fun getTables(requestDto: DeviceDataRequestDto): Flow<Resource<TablesDto, FailureType.Network>> {
        return apiClient
            .blindPost(GET_RESTAURANT_TABLES_COLLECTION_URL) { setBody(requestDto) }
            .map { resource ->
                when (resource) {
                    is Resource.Success -> Resource.Success(
                        data = resource.data.call.body<TablesDto>()
                    )

                    is Resource.Failure -> Resource.Failure(resource.type)
                    // Loading is matched without is, so it is a single object and is passed on as
                    // the same instance.
                    Resource.Loading -> Resource.Loading
                }
            }
    }
}
