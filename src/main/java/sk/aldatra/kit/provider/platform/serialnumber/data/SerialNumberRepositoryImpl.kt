/*
 * Resolves a device serial number as a flow. It checks stored settings first, then the platform
 * source, then the remote source, and saves any newly found value back to settings. A Loading
 * value is always emitted before the lookup starts.
 */
package sk.aldatra.kit.provider.platform.serialnumber.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.platform.serialnumber.data.SerialNumberRemoteDataSource
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class SerialNumberRepositoryImpl(
    private val serialNumberSettingsDataSource: SerialNumberSettingsDataSource,
    private val serialNumberRemoteDataSource: SerialNumberRemoteDataSource,
    private val serialNumberLocalDataSource: SerialNumberLocalDataSource
) : SerialNumberRepository {

    // Stored settings first, then the platform, then the server; found values are stored in settings.
    override fun getSerialNumber(): Flow<Resource<String, FailureType.Network>> = flow {
        // Loading is emitted even when a stored value is about to be returned at once.
        emit(Resource.Loading)

        // first() reads only the current stored value, so later changes to settings do not re-run
        // this flow.
        val serialNumberLocal = serialNumberSettingsDataSource.serialNumber.first()

        if (serialNumberLocal != null) {
            emit(Resource.Success(serialNumberLocal))
        } else {
            val serialNumberPlatform = serialNumberLocalDataSource.getSerialNumber()
            if (serialNumberPlatform == null) {
                // The server is asked only when both settings and the platform gave null; the
                // block stores and emits the DTO's serial number.
                serialNumberRemoteDataSource.getSerialNumber().then(this) { serialNumberDto ->
                    serialNumberSettingsDataSource.setSerialNumber(serialNumberDto.serialNumber)
                    emit(Resource.Success(serialNumberDto.serialNumber))
                }
            } else {
                // Saving before emitting means the next call is answered from settings without
                // asking the platform again.
                serialNumberSettingsDataSource.setSerialNumber(serialNumberPlatform)
                emit(Resource.Success(serialNumberPlatform))
            }
        }
    }.distinctUntilChanged()

}
