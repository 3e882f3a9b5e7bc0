/*
 * Posts an activation request to the devices endpoint and exposes the outcome as a Flow of
 * Resource values. Each collection emits Loading, then reads the API key and sends it as a header
 * along with the request body. Work upstream of flowOn runs on the injected IO dispatcher. The
 * catch placed after flowOn turns any throwable into a final emission: a 302 Found redirect
 * becomes ALREADY_ACTIVATED, and anything else goes through exceptionToResource.
 */
package sk.aldatra.kit.provider.server.activations.data

import io.ktor.client.HttpClient
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import sk.aldatra.kit.provider.server.activations.data.model.InitActivationDto
import sk.aldatra.kit.provider.server.activations.data.model.InitActivationRequest
import sk.aldatra.kit.provider.server.activations.data.model.InitActivationStatusDto
import sk.aldatra.kit.provider.server.common.data.API_KEY_KEY
import sk.aldatra.kit.provider.server.common.data.ApiKeyProvider
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.networking.exceptionToResource

private const val INIT_ACTIVATION_URL = "devices/v1.0/initactivation"

/**
 * This Data Source handles communication with Activation related
 * API calls.
 *
 * It has these responsibilities:
 *  - Run the desired operation
 *  - Run the connection on provided [ioCoroutineDispatcher]
 *  - Transform Throwables into [Resource] failures
 */
class ActivationsDataSource(
    private val httpClient: HttpClient,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val apiKeyProvider: ApiKeyProvider
) {

    fun initActivation(initActivationRequest: InitActivationRequest): Flow<Resource<InitActivationDto, FailureType.Network>> =
        flow<Resource<InitActivationDto, FailureType.Network>> {
            // Collectors see Loading before the key lookup or the network call starts.
            emit(Resource.Loading)

            // The key is read inside the flow, so each collection uses the current value.
            val apiKey = apiKeyProvider.getApiKey()
            val initActivationResponse = httpClient.post(INIT_ACTIVATION_URL) {
                headers {
                    append(API_KEY_KEY, apiKey)
                }
                setBody(initActivationRequest)
            }

            // Only 200 OK counts as success; any other status that reaches here throws, and the
            // catch below turns it into a failure.
            val initActivationDto = when (initActivationResponse.status) {
                HttpStatusCode.OK -> InitActivationDto(InitActivationStatusDto.AWAITING_ACTIVATION)
                else -> throw RuntimeException("Unknown activation status!")
            }
            emit(Resource.Success(initActivationDto))
        }.flowOn(ioCoroutineDispatcher).catch { throwable ->
            // A 302 Found redirect means the device has already been activated
            emit(
                if (throwable is RedirectResponseException && throwable.response.status == HttpStatusCode.Found) {
                    // Reported as a success, so collectors see an activation state rather than an
                    // error.
                    Resource.Success(InitActivationDto(InitActivationStatusDto.ALREADY_ACTIVATED))
                } else {
                    throwable.exceptionToResource()
                }
            )
        }
}
