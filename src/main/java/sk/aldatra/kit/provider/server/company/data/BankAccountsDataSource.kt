/*
 * Posts a bank-accounts request to a fixed relative endpoint through the shared ApiClient and
 * turns the response stream into typed results, passing the network failure type and the loading
 * state through unchanged.
 */
package sk.aldatra.kit.provider.server.company.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.company.data.model.BankAccountsDto
import sk.aldatra.kit.provider.server.company.data.model.BankAccountsRequest
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_BANK_ACCOUNTS_URL = "companies/v1.0/getBankAccounts"

class BankAccountsDataSource(
    private val apiClient: ApiClient,
) {

    fun getBankAccounts(
        bankAccountsRequest: BankAccountsRequest,
    ): Flow<Resource<BankAccountsDto, FailureType.Network>> = apiClient
        .blindPost(GET_BANK_ACCOUNTS_URL) {
            // The request object becomes the POST body; how it is serialized depends on the
            // content negotiation configured in the HttpClient behind ApiClient.
            setBody(bankAccountsRequest)
        }
        .map { resource ->
            // Decode the response body on success, pass failure and loading states through
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data.body<BankAccountsDto>())
                is Resource.Failure -> Resource.Failure(resource.type)
                // Loading is a singleton object, so it is matched by value and passed on as is
                // rather than rebuilt.
                Resource.Loading -> Resource.Loading
            }
        }
}
