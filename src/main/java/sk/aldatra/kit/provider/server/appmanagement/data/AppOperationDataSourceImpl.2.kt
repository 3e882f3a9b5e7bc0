/*
 * Fetches update configurations from the server and reports update results back, turning each
 * client call into a flow of Resource values. Each method starts a blind request, then maps every
 * emitted state: Success has its response body decoded into the result type, Failure keeps its
 * failure type, and Loading passes through unchanged. Configuration reads go through the
 * app-operation client, while the result report goes through the default client. No state is
 * shared between calls.
 */
package sk.aldatra.kit.provider.server.appmanagement.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.appmanagement.domain.AppOperationDataSource
import sk.aldatra.kit.provider.server.appmanagement.domain.model.RuntimeUpdateResultRequestDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.UpdateConfigDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.AppOperationApiClient
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class AppOperationDataSourceImpl(
    private val defaultApiClient: ApiClient,
    private val appOperationApiClient: AppOperationApiClient,
) : AppOperationDataSource {

    override fun check(): Flow<Resource<UpdateConfigDto, FailureType.Network>> {
        return appOperationApiClient.blindGet(urlString = "/update/update_config_ext.json") {
        }.map { resource ->
            when (resource) {
                is Resource.Success -> {
                    // The body is decoded only when Success arrives; if decoding throws, the
                    // exception reaches the collector instead of becoming a Failure.
                    Resource.Success(resource.data.call.body<UpdateConfigDto>())
                }

                is Resource.Failure -> {
                    // A new Failure is built so its type parameter matches the mapped flow's
                    // success type.
                    Resource.Failure(resource.type)
                }

                Resource.Loading -> {
                    Resource.Loading
                }
            }
        }
    }

    override fun checkByDeviceSerialNumber(serialNumber: String): Flow<Resource<UpdateConfigDto?, FailureType.Network>> {
        // serialNumber goes into the path unencoded, e.g. "ABC123" gives
        // /update/devices/ABC123/update_config_ext.json.
        return appOperationApiClient.blindGet(urlString = "/update/devices/${serialNumber}/update_config_ext.json") {
        }.map { resource ->
            when (resource) {
                is Resource.Success -> {
                    // The body is decoded as nullable, matching this method's declared result
                    // type.
                    Resource.Success(resource.data.call.body<UpdateConfigDto?>())
                }

                is Resource.Failure -> {
                    Resource.Failure(resource.type)
                }

                Resource.Loading -> {
                    Resource.Loading
                }
            }
        }
    }

    override fun sendUpdateResult(request: RuntimeUpdateResultRequestDto): Flow<Resource<Unit, FailureType.Network>> {
        // This path has no leading slash, unlike the two GET paths, so how it joins the base URL
        // is up to the client.
        return defaultApiClient.blindPost(urlString = "devices/v1.0/setupdateresult") {
            setBody(request)
        }.map { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Decoding to Unit ignores the response content, so Success only signals that
                    // the post completed.
                    Resource.Success(resource.data.call.body<Unit>())
                }

                is Resource.Failure -> {
                    Resource.Failure(resource.type)
                }

                Resource.Loading -> {
                    Resource.Loading
                }
            }
        }
    }
}
