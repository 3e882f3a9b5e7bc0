/*
 * Posts a device data request to the VAT groups endpoint through ApiClient.blindPost and converts
 * each raw response resource into one carrying VatGroupsDto. Failures keep their network failure
 * type and loading passes through unchanged.
 */
package sk.aldatra.kit.provider.server.codelists.vatgroups.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.vatgroups.data.model.VatGroupsDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Path with no host, passed unchanged to blindPost.
 */
private const val GET_VAT_GROUPS_URL = "articles/v2.1/getvatgroups"

class VatGroupsRemoteDataSource(
    private val apiClient: ApiClient,
) {

    /**
     * Each emission from blindPost becomes exactly one emission here, so callers see the same
     * order of loading, success and failure.
     */
    fun getVatGroups(requestDto: DeviceDataRequestDto): Flow<Resource<VatGroupsDto, FailureType.Network>> =
        apiClient
            .blindPost(GET_VAT_GROUPS_URL) {
                setBody(requestDto)
            }
            // Deserialize the response body on success, pass failures and loading through
            .map { resource ->
                when (resource) {
                    is Resource.Success -> Resource.Success(resource.data.call.body<VatGroupsDto>())
                    is Resource.Failure -> Resource.Failure(resource.type)
                    // Matched by equality rather than type, so the same Loading value serves every
                    // result type.
                    Resource.Loading -> Resource.Loading
                }
            }
}
