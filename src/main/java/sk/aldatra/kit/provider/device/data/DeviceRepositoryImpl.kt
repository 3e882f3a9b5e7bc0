/*
 * Fetches device data from a remote source and caches parts of it locally. It also decides whether
 * the fiscal provider is activated. getDeviceInfo adds the configured device type to the serial
 * number and maps the remote result to the domain model. On success it stores the POS, shop,
 * external-docs flag and last cash-withdrawal reference, which the getLast getters then expose as
 * flows. The fiscal-provider state is cached together with the interpreter IP it was read under.
 * It is refreshed through the native protocol eKasa state command. updateStatus only forwards its
 * parameters to the remote source.
 */
package sk.aldatra.kit.provider.device.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.device.data.model.DeviceInfo
import sk.aldatra.kit.provider.device.data.model.lastdocumentnumbers.DocumentType
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.device.domain.model.UpdateStatusParams
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.server.device.data.DeviceDataSource
import sk.aldatra.kit.provider.server.device.data.model.DeviceInfoRequestDto
import sk.aldatra.kit.provider.server.device.data.model.UpdateStatusRequestDto
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.onSuccess
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DeviceRepositoryImpl(
    private val deviceDataSource: DeviceDataSource,
    private val projectConfig: ProjectConfig,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val nativeProtocolClient: NativeProtocolClient,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) : DeviceRepository {

    private val log by lazy { Logging("DeviceRepositoryImpl") }

    /**
     * Loading and Failure are passed through unchanged, and only Success data is converted with
     * toDeviceInfo. The Failure has to be rebuilt because its type parameter changes from the DTO
     * to DeviceInfo.
     */
    override fun getDeviceInfo(serialNumber: String): Flow<Resource<DeviceInfo, FailureType.Network>> {
        return deviceDataSource.getDeviceInfo(
            request = DeviceInfoRequestDto(
                deviceType = projectConfig.deviceType,
                serialNumber = serialNumber
            )
        ).map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data.toDeviceInfo())
                is Resource.Failure -> Resource.Failure(resource.type)
                Resource.Loading -> Resource.Loading
            }
        }.onSuccess { deviceInfo ->
            setLastDeviceInfo(deviceInfo)
            // Only the first CASH_WITHDRAWAL entry is used. If there is none, or its reference is
            // null, the stored reference is not cleared and keeps its earlier value.
            val lastWithdrawalDocumentReference =
                deviceInfo.posLastDocumentNumbers.firstOrNull {
                    it.documentType == DocumentType.CASH_WITHDRAWAL
                }?.lastDocumentReference
            lastWithdrawalDocumentReference?.let {
                deviceLocalDataSource.setLastWithdrawalDocumentReference(it)
            }
        }
    }

    override fun getLastPosName(): Flow<String?> =
        deviceLocalDataSource.lastPosName

    override fun getLastPosNumber(): Flow<Long?> =
        deviceLocalDataSource.lastPosNumber

    override fun getLastShopName(): Flow<String?> =
        deviceLocalDataSource.lastShopName

    override fun getLastShopNumber(): Flow<Long?> =
        deviceLocalDataSource.lastShopNumber

    override fun getLastWithdrawalDocumentReference(): Flow<String?> =
        deviceLocalDataSource.lastWithdrawalDocumentReference

    override fun getExternalDocsSearchEnabled(): Flow<Boolean?> =
        deviceLocalDataSource.externalDocsSearchEnabled

    /**
     * updateStatus sends deviceUuid as the serial number and deviceName as the model number.
     * lastUpdateArticles goes in as getArticlesDate, and nothing is cached.
     */
    override fun updateStatus(updateStatusParams: UpdateStatusParams): Flow<Resource<Unit, FailureType.Network>> {
        return deviceDataSource.updateStatus(
            request = UpdateStatusRequestDto(
                deviceType = projectConfig.deviceType,
                serialNumber = updateStatusParams.deviceUuid,
                modelNumber = updateStatusParams.deviceName,
                deviceMode = updateStatusParams.deviceMode,
                currentVersion = updateStatusParams.currentVersion,
                getArticlesDate = updateStatusParams.lastUpdateArticles,
            )
        )
    }

    /**
     * Returns null when the status could not be read. For example, a cached true with last IP A
     * and current IP B forces a sync. A cached false with both IPs null returns false without
     * calling the device.
     */
    override suspend fun isFiscalProviderActivated(): Boolean? {
        val cachedValue = deviceLocalDataSource.fiscalProviderActivated.firstOrNull()
        val lastActiveIp = deviceLocalDataSource.fiscalProviderLastActiveIp.firstOrNull()
        val currentIp = remoteSettingsRepository.printerTypeInterpreterIpFlow.firstOrNull()

        log { Event.Info.Verbose("Is fiscal provider activated [cached value]: $cachedValue. (Last IP: $lastActiveIp, Current IP: $currentIp)") }

        // Re-sync when nothing is cached or the interpreter IP has changed since the last sync
        if (cachedValue == null || lastActiveIp != currentIp) {
            syncFiscalProviderStatus()
            // The result is read back from the local store rather than taken from the sync. So the
            // caller sees exactly what syncFiscalProviderStatus wrote, which is null after a
            // failed sync.
            val syncedValue = deviceLocalDataSource.fiscalProviderActivated.firstOrNull()
            log { Event.Info.Verbose("Is fiscal provider activated [synced value]: $syncedValue") }
            return syncedValue
        } else {
            return cachedValue
        }
    }

    override suspend fun syncFiscalProviderStatus() {
        log { Event.Info.Verbose("Syncing fiscal provider status...") }
        val ekasaStateResource = nativeProtocolClient.sendFtEkasaStateCommand()
        // On a failed command this logs a critical error and yields null. That null then takes the
        // null-status branch below.
        val ekasaState = ekasaStateResource.successResultOrNull {
            log {
                Event.Error.Critical("Failed to get eKasa status.")
            }
        }
        val ekasaStatus = ekasaState?.status

        log { Event.Info.Verbose("Fiscal provider status: $ekasaStatus") }

        if (ekasaStatus == null) {
            // Storing null means the next isFiscalProviderActivated call finds nothing cached and
            // syncs again. The last active IP is left as it was.
            deviceLocalDataSource.setFiscalProviderActivated(null)
            log { Event.Info.Verbose("Failed to retrieve fiscal provider status.") }
        } else {
            // Any status other than NOT_ACTIVE counts as activated.
            val activated = ekasaStatus != NativeProtocolResponse.FtEkasaState.Status.NOT_ACTIVE
            deviceLocalDataSource.setFiscalProviderActivated(activated)
            // The IP is stored only after a successful read. This pairs the cached status with the
            // IP it was obtained under, so a later IP change triggers a re-sync.
            val currentIp = remoteSettingsRepository.printerTypeInterpreterIpFlow.firstOrNull()
            deviceLocalDataSource.setFiscalProviderLastActiveIp(currentIp)
        }
    }

    /**
     * Called from getDeviceInfo on each success. It overwrites all five cached values each time,
     * including nullable ones that the getter flows expose.
     */
    private suspend fun setLastDeviceInfo(deviceInfo: DeviceInfo) {
        log { Event.Info.Verbose("Setting last pos data: ${deviceInfo.pos} and shop data: ${deviceInfo.shop}, externalDocsSearchEnabled: ${deviceInfo.externalDocsSearchEnabled}") }
        deviceLocalDataSource.setLastPosName(deviceInfo.pos.name)
        deviceLocalDataSource.setLastPosNumber(deviceInfo.pos.number)
        deviceLocalDataSource.setLastShopName(deviceInfo.shop.name)
        deviceLocalDataSource.setLastShopNumber(deviceInfo.shop.number)
        deviceLocalDataSource.setExternalDocsSearchEnabled(deviceInfo.externalDocsSearchEnabled)
    }
}
