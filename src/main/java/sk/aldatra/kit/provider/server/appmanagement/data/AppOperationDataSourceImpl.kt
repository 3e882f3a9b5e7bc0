/*
 * Implements AppOperationDataSource by fetching update configurations and reporting update results
 * as Flows of Resource values. Both config reads go through the default ApiClient's valueResponse
 * with the API key required and the same mock file name, and they differ only in the request path.
 * The result report instead goes through the separate AppOperationApiClient as a POST whose
 * response carries no value.
 */
package sk.aldatra.kit.provider.server.appmanagement.data

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.appmanagement.domain.AppOperationDataSource
import sk.aldatra.kit.provider.server.appmanagement.domain.model.RuntimeUpdateResultRequestDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.UpdateConfigDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.AppOperationApiClient
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class AppOperationDataSourceImpl(
    private val defaultApiClient: ApiClient,
    private val appOperationApiClient: AppOperationApiClient
) : AppOperationDataSource {

    override fun check(): Flow<Resource<UpdateConfigDto, FailureType.Network>> {
        // with makes defaultApiClient the receiver, so valueResponse resolves against that client
        // and not the AppOperationApiClient.
        return with(defaultApiClient) {
            valueResponse(
                apiKeyNeededForRequest = true,
                fileNameForMocks = UPDATE_CONFIG_FILE_NAME
            ) {
                get(urlString = GENERAL_UPDATE_CONFIG_REQUEST_URL)
            }
        }
    }

    override fun checkByDeviceSerialNumber(
        serialNumber: String
    ): Flow<Resource<UpdateConfigDto, FailureType.Network>> {
        return with(defaultApiClient) {
            // Shares UPDATE_CONFIG_FILE_NAME with check, so both config requests name the same
            // mock file.
            valueResponse(
                apiKeyNeededForRequest = true,
                fileNameForMocks = UPDATE_CONFIG_FILE_NAME
            ) {
                get(urlString = "$SPECIFIC_UPDATE_CONFIG_REQUEST_URL/$serialNumber.json")
            }
        }
    }

    override fun sendUpdateResult(
        request: RuntimeUpdateResultRequestDto
    ): Flow<Resource<Unit, FailureType.Network>> {
        return with(appOperationApiClient) {
            // The flow carries Unit, so callers learn only whether the POST succeeded or failed
            // with a network error.
            voidResponse {
                post(
                    urlString = SET_UPDATE_RESULT_URL,
                    body = request
                )
            }
        }
    }
}

private const val GENERAL_UPDATE_CONFIG_REQUEST_URL = "/update/update_config_ext.json"
private const val SPECIFIC_UPDATE_CONFIG_REQUEST_URL = "/update/devices" // e.g. /update/devices/34565.json
private const val UPDATE_CONFIG_FILE_NAME = "update_config_ext.json"
private const val SET_UPDATE_RESULT_URL = "devices/v1.0/setupdateresult"
