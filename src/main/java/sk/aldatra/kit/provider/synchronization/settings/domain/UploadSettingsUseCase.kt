/*
 * Uploads remote settings that were changed on the device since the last recorded upload. It reads
 * the last upload time from local settings, takes one snapshot of the changes made after it, and
 * sends them with the device type and serial number. The new upload time is stored only inside the
 * block chained after the send. The results are emitted as Resource values and then mapped to
 * UploadSettingsState.
 */
package sk.aldatra.kit.provider.synchronization.settings.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.settings.data.DeviceSettingsDataSource
import sk.aldatra.kit.provider.server.settings.data.model.DeviceSettingDto
import sk.aldatra.kit.provider.server.settings.data.model.SetDeviceSettingsRequestDto
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager
import sk.aldatra.kit.provider.synchronization.settings.data.getLastUploadedAtUtc
import sk.aldatra.kit.provider.synchronization.settings.data.setLastUploadedAtUtc
import sk.aldatra.kit.provider.synchronization.settings.data.toDeviceSettings
import sk.aldatra.kit.provider.synchronization.common.mapToUploadSettingsState
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class UploadSettingsUseCase(
    private val localSettingsRepository: LocalSettingsRepository,
    private val serialNumberRepository: SerialNumberRepository,
    private val deviceSettingsDataSource: DeviceSettingsDataSource,
    private val projectConfig: ProjectConfig,
    private val remoteSettingsManager: RemoteSettingsManager,
) {

    /**
     * Nothing runs until the returned flow is collected, and each collection does a fresh upload.
     */
    operator fun invoke(): Flow<UploadSettingsState> = flow {
        // This time is taken before the changes are read. A setting changed while the upload runs
        // is therefore newer than the stored time and is found on the next run.
        val uploadAtUtc = Clock.System.now()
        val lastUpdatedAtUtc = localSettingsRepository.getLastUploadedAtUtc()
        // first() reads a single snapshot and does not keep watching for later changes.
        val locallyChangedRemoteSettings =
            remoteSettingsManager.getLocallyChangedRemoteSettings(
                fromDate = lastUpdatedAtUtc,
            ).first()
        uploadDeviceSettings(
            parameters = locallyChangedRemoteSettings.toDeviceSettings(),
            uploadAtUtc = uploadAtUtc,
        )
    }.mapToUploadSettingsState()

    private suspend fun FlowCollector<Resource<Unit, out FailureType>>.uploadDeviceSettings(
        parameters: List<DeviceSettingDto>,
        uploadAtUtc: Instant,
    ) {
        // With no changes there is no network call and no new stamp; the flow just reports
        // success.
        if (parameters.isEmpty()) emit(Resource.Success(Unit)).also { return }
        getSerialNumber { serialNumber ->
            return@getSerialNumber deviceSettingsDataSource.setDeviceSettings(
                requestDto = SetDeviceSettingsRequestDto(
                    deviceType = projectConfig.deviceType,
                    serialNumber = serialNumber,
                    parameters = parameters,
                ),
            ).then(flowCollector = this) {
                // The stored time must be set before success is emitted, so a collector reacting
                // to success sees the new stamp.
                localSettingsRepository.setLastUploadedAtUtc(uploadAtUtc)
                emit(Resource.Success(Unit))
            }
        }
    }

    private suspend fun FlowCollector<Resource<Unit, out FailureType>>.getSerialNumber(
        block: suspend (serialNumber: String) -> Unit,
    ) {
        // The serial number is passed on to the block only through then, tied to this collector.
        return serialNumberRepository.getSerialNumber().then(flowCollector = this, block = block)
    }
}
