/*
 * Fetches the cashier list for a device by posting the request DTO through `ApiClient.blindPost`
 * and re-mapping each emitted `Resource`. Successes are deserialized into `CashiersDto`, while
 * failures and loading pass through unchanged in meaning.
 */
package sk.aldatra.kit.provider.server.codelists.users.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.users.data.model.CashiersDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_CASHIERS_URL = "users/v2.0/getcashiers"

class UsersRemoteDataSource(
    private val apiClient: ApiClient,
) {

    fun getCashiers(
        requestDto: DeviceDataRequestDto,
    ): Flow<Resource<CashiersDto, FailureType.Network>> {
        return apiClient.blindPost(GET_CASHIERS_URL) {
            setBody(requestDto)
        }.map { resource ->
            when (resource) {
                is Resource.Success -> {
                    // `body` suspends to read and deserialize the response inside `map`; a payload
                    // that cannot become `CashiersDto` throws into the flow rather than yielding a
                    // `Failure`.
                    Resource.Success(resource.data.body<CashiersDto>())
                }

                is Resource.Failure -> {
                    // A new `Failure` is built because the success type differs; only the failure
                    // type is carried over.
                    Resource.Failure(resource.type)
                }

                Resource.Loading -> {
                    Resource.Loading
                }
            }
        }
    }

}
