/*
 * Sends a company-detail request by POST through ApiClient and turns the resulting flow of
 * HTTP-response resources into resources holding a decoded CompanyDetailDto, mapping each emitted
 * state one to one.
 */
package sk.aldatra.kit.provider.server.company.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.company.data.model.CompanyDetailDto
import sk.aldatra.kit.provider.server.company.data.model.CompanyDetailRequest
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_COMPANY_URL = "companies/v1.0/get"

class CompanyDetailDataSource(private val apiClient: ApiClient) {

    fun getCompanyDetail(
        companyDetailRequest: CompanyDetailRequest
    ): Flow<Resource<CompanyDetailDto, FailureType.Network>> {
        // Decoding runs inside transform, so a response body that cannot be read as
        // CompanyDetailDto throws during collection instead of arriving as a Failure.
        return apiClient.blindPost(GET_COMPANY_URL) {
            setBody(companyDetailRequest)
        }.transform { resource: Resource<HttpResponse, FailureType.Network> ->
            emit(
                when (resource) {
                    is Resource.Success -> Resource.Success(resource.data.body<CompanyDetailDto>())
                    is Resource.Failure -> Resource.Failure(resource.type)
                    // Failures keep their network failure type unchanged, and Loading passes
                    // straight through as the same object.
                    Resource.Loading -> Resource.Loading
                }
            )
        }
    }

}
