/*
 * Supplies the device serial number from the server as a cold flow of Resource states, typed with
 * network failures.
 */
package sk.aldatra.kit.provider.server.platform.serialnumber.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.server.platform.serialnumber.data.model.SerialNumberDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class SerialNumberRemoteDataSource {

    fun getSerialNumber(): Flow<Resource<SerialNumberDto, FailureType.Network>> = flow {
        // Collectors receive Loading first, before any result or failure.
        emit(Resource.Loading)
        TODO("Getting serial number from the server is not implemented yet! Blocked by POR-140")
    }
}
