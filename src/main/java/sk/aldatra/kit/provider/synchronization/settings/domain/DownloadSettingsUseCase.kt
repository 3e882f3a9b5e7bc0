/*
 * Fetches device settings from the server for this device's serial number and replaces the stored
 * remote settings with them. It then confirms the download back to the server with a timestamp and
 * records that timestamp locally. All of this runs inside a cold flow of Resource values, which is
 * mapped to DownloadSettingsState. Each step runs only inside the success block of the previous
 * one, passed through then. The stored timestamp gates the whole sequence, so a download is
 * skipped once a newer one has been recorded.
 */
package sk.aldatra.kit.provider.synchronization.settings.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.provider.server.settings.data.DeviceSettingsDataSource
import sk.aldatra.kit.provider.server.settings.data.model.ConfirmDownloadedDeviceSettingsRequestDto
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager
import sk.aldatra.kit.provider.synchronization.common.mapToDownloadSettingsState
import sk.aldatra.kit.provider.synchronization.settings.data.getLastPortalTimestamp
import sk.aldatra.kit.provider.synchronization.settings.data.setLastPortalTimestamp
import sk.aldatra.kit.provider.synchronization.settings.data.toRemoteSettings
import sk.aldatra.kit.tool.common.milliseconds
import sk.aldatra.kit.tool.common.padDateValue
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Downloads device settings from the Portal.
 */
class DownloadSettingsUseCase(
    private val localSettingsRepository: LocalSettingsRepository,
    private val serialNumberRepository: SerialNumberRepository,
    private val deviceSettingsDataSource: DeviceSettingsDataSource,
    private val projectConfig: ProjectConfig,
    private val remoteSettingsManager: RemoteSettingsManager,
) {

    /**
     * The returned flow is cold: nothing is fetched until it is collected, and each collection
     * repeats the whole check and download.
     */
    operator fun invoke(
        timestamp: Long? = null,
    ): Flow<DownloadSettingsState> {
        return flow<Resource<Unit, FailureType>> {
            // The caller's timestamp wins when given; otherwise the current UTC time is encoded so
            // it compares against the stored value.
            val downloadTimestamp = timestamp ?: createPortalTimestamp()
            // The comparison is strict, so a timestamp equal to the stored one still downloads
            // again.
            if (localSettingsRepository.getLastPortalTimestamp() > downloadTimestamp) {
                // There is already a newer version between timestamps -> downloading of older version would result in un-downloaded newer version.
                emit(Resource.Success(Unit))
            } else {
                // The serial number is read first, because both the settings request and the
                // confirmation identify the device by it.
                getSerialNumber { serialNumber ->
                    deviceSettingsDataSource.getDeviceSettings(
                        requestDto = DeviceDataRequestDto(
                            deviceType = projectConfig.deviceType,
                            serialNumber = serialNumber,
                        ),
                    ).then(this) { settings ->
                        remoteSettingsManager.clearAndInsert(settings.toRemoteSettings())
                        // Confirmation is sent only after the new settings are stored, and it
                        // reports the same timestamp that was compared above.
                        deviceSettingsDataSource.confirmDownloadedDeviceSettings(
                            requestDto = ConfirmDownloadedDeviceSettingsRequestDto(
                                deviceType = projectConfig.deviceType,
                                serialNumber = serialNumber,
                                timestamp = downloadTimestamp,
                            ),
                        ).then(this) {
                            // The timestamp is saved only after confirmation succeeds, so a failed
                            // confirmation leaves the old value and a later call can retry.
                            localSettingsRepository.setLastPortalTimestamp(downloadTimestamp)
                            emit(Resource.Success(Unit))
                        }
                    }
                }
            }
        }.mapToDownloadSettingsState()
    }

    /**
     * Declared on FlowCollector so then can use the same collector that the surrounding flow
     * builder emits into.
     */
    private suspend fun FlowCollector<Resource<Unit, FailureType>>.getSerialNumber(
        block: suspend (String) -> Unit,
    ) {
        serialNumberRepository.getSerialNumber().then(this, block)
    }

    /**
     * Builds a number from the UTC date and time fields, ordered from year down to milliseconds,
     * so a later instant yields a larger value when each field keeps its padded width.
     */
    private fun createPortalTimestamp(): Long {
        val localDateTime = Clock.System.now().toLocalDateTime(TimeZone.UTC)
        return StringBuilder().run {
            append(localDateTime.year)
            append(localDateTime.monthNumber.padDateValue())
            append(localDateTime.dayOfMonth.padDateValue())
            append(localDateTime.hour.padDateValue())
            append(localDateTime.minute.padDateValue())
            append(localDateTime.second.padDateValue())
            append(localDateTime.milliseconds.padDateValue(length = 3))
        }.toString().toLong()
    }
}
