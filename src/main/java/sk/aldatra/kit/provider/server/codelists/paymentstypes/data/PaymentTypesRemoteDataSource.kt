/*
 * Posts device data to the payment-types codelist endpoint and turns the flow of raw responses
 * into a flow of decoded PaymentTypesDto resources, passing failures and loading states through.
 */
package sk.aldatra.kit.provider.server.codelists.paymentstypes.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.model.PaymentTypesDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_PAYMENT_TYPES_URL = "codelists/v2.1/getpaymentscollection"

class PaymentTypesRemoteDataSource(
    private val apiClient: ApiClient
) {

    fun getPaymentTypes(requestDto: DeviceDataRequestDto):
            Flow<Resource<PaymentTypesDto, FailureType.Network>> {

        return apiClient.blindPost(GET_PAYMENT_TYPES_URL) {
            setBody(requestDto)
        }.map { response ->
            when (response) {
                is Resource.Success ->
                    Resource.Success(response.data.call.body<PaymentTypesDto>())
                is Resource.Failure ->
                    Resource.Failure(response.type)
                Resource.Loading ->
                    Resource.Loading
            }
        }
    }

}
