/*
 * Posts device data to the server's texts code-list endpoint and turns the raw response flow into
 * a flow of decoded text types, passing loading and failure states through as they arrive.
 */
package sk.aldatra.kit.provider.server.codelists.texts.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.server.codelists.texts.data.model.TextTypesDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_TEXTS_URL = "codelists/v2.0/gettexts"

class TextsRemoteDataSource(private val apiClient: ApiClient) {

    fun getTexts(
        requestDto: DeviceDataRequestDto
    ): Flow<Resource<TextTypesDto, FailureType.Network>> {
        // The request flow is built when getTexts is called, but its results are only read when
        // the returned flow is collected.
        val dataSourceFlow = apiClient.blindPost(urlString = GET_TEXTS_URL) { setBody(requestDto) }
        return flow {
            dataSourceFlow.collect {
                // A success is decoded into TextTypesDto, and any decoding exception propagates to
                // the collector. A failure is re-emitted with only its type kept.
                when (it) {
                    is Resource.Success ->
                        emit(Resource.Success(it.data.call.body<TextTypesDto>()))

                    Resource.Loading -> emit(Resource.Loading)
                    is Resource.Failure -> emit(Resource.Failure(it.type))
                }
            }
        }
    }
}
