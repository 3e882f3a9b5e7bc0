/*
 * Builds an UpdateStatus snapshot of the device from platform information, the first non-null
 * network state, the internal storage entry, SIM data, a stored product update time and the
 * versions of selected installed packages. The invoke call reads platform information once and
 * reuses it for the serial number, model, version entries and package list. It returns null only
 * when the platform reports no serial number. Every other missing piece becomes a null field or an
 * empty version name.
 */
package com.zallador.a3pos.manager.portal.status.data

import com.zallador.a3pos.manager.portal.status.domain.model.UpdateStatus
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.SimCardRepository
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectionType
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation

/**
 * Codes that identify the firmware and operating-system entries at the head of the versions list.
 */
private const val ANDROID_CODE = "ANDROID"
private const val FIRMWARE_CODE = "FIRMWARE"

class GetUpdateStatusDataOrNullUseCase(
    private val platformInformationRepository: PlatformInformationRepository,
    private val networkConnectivityRepository: NetworkConnectivityRepository,
    private val storageRepository: StorageRepository,
    private val simCardRepository: SimCardRepository,
    private val spManager: SPManager,
    private val projectConfig: ProjectConfig,
) {

    /**
     * Installed user packages are reported only when their name matches one of these entries
     * exactly. A package not listed here is left out of versions without any error.
     */
    private val supportedAppPackagesToCollect: List<String> = listOf(
        "com.zallador.a3pos",
        "com.peldeto.a3softfiskal",
        "sk.aldatra.a3fiserver",
        "sk.aldatra.launcher",
        "sk.aldatra.fiskalpromobile",
        "com.teamviewer.quicksupport.market",
        "com.teamviewer.quicksupport.addon.universal",
        "com.teamviewer.host.market",
        "com.anydesk.anydeskandroid",
        "com.anydesk.adcontrol.ad1",
    )

    /**
     * Suspends until the connectivity state flow emits a non-null value. If the flow only ever
     * holds null, this call keeps waiting.
     */
    suspend operator fun invoke(): UpdateStatus? {
        // Read once, so every field taken from it comes from the same snapshot.
        val platformInformation = platformInformationRepository.getPlatformInformation()

        // Named arguments are evaluated top to bottom, so a null serial number returns null before
        // the network flow is awaited or storage and SIM data are read. The network connection is
        // null unless the state is Available. Internal storage is null when no Internal-type
        // storage is listed. The list always starts with FIRMWARE and then ANDROID, followed by
        // allow-listed packages in their installed-list order.
        return UpdateStatus(
            deviceType = projectConfig.deviceType,
            serialNumber = platformInformation.serialNumber ?: return null,
            modelNumber = platformInformation.deviceModel,
            deviceMode = "ECR",
            currentVersion = "1.14.5",
            getArticlesDate = spManager.productUpdateTime,
            networkConnection = networkConnectivityRepository.state
                .filterNotNull()
                .first()
                .let { networkConnectivityState ->
                    when (networkConnectivityState) {
                        is NetworkConnectivityState.Available -> UpdateStatus.NetworkConnection(
                            type = networkConnectivityState.networkConnectionType.toNetworkConnectionType(),
                            ipAddress = networkConnectivityState.ipAddress,
                            mask = networkConnectivityState.subnetMask,
                            gateway = networkConnectivityState.gatewayIpAddress,
                            macAddress = networkConnectivityState.macAddress,
                        )
                        else -> null
                    }
                },
            internalStorage = storageRepository.usageInformation.storages
                .firstOrNull { storage -> storage.type is StorageUsageInformation.Storage.Type.Internal }
                ?.let { storage ->
                    UpdateStatus.InternalStorage(
                        totalSize = storage.totalSize,
                        freeSpace = storage.freeSpace,
                    )
                },
            simCardNumber = simCardRepository.informationData.serialNumber,
            versions = listOf(
                UpdateStatus.Version(
                    code = FIRMWARE_CODE,
                    versionName = platformInformation.firmwareVersion ?: "",
                ),
                UpdateStatus.Version(
                    code = ANDROID_CODE,
                    versionName = platformInformation.systemVersion ?: "",
                ),
            ) + platformInformation.installedPackagesByUser
                .filter { packageInformation ->
                    packageInformation.packageName in supportedAppPackagesToCollect
                }.map { packageInformation ->
                    packageInformation.toVersionInfoDto()
                },
        )
    }

    /**
     * Maps each connectivity type one-to-one onto the UpdateStatus type. Because the when is used
     * as an expression, it must stay exhaustive, so a new NetworkConnectionType value will not
     * compile until it is mapped here.
     */
    private fun NetworkConnectionType.toNetworkConnectionType(): UpdateStatus.NetworkConnection.Type {
        return when (this) {
            NetworkConnectionType.NONE -> UpdateStatus.NetworkConnection.Type.NONE
            NetworkConnectionType.ETHERNET -> UpdateStatus.NetworkConnection.Type.ETHERNET
            NetworkConnectionType.WIFI -> UpdateStatus.NetworkConnection.Type.WIFI
            NetworkConnectionType.MOBILE -> UpdateStatus.NetworkConnection.Type.MOBILE
        }
    }

    /**
     * Uses the package name as the code and combines version name and code, for example
     * versionName 2.3.1 and versionCode 45 give "2.3.1 (45)".
     */
    private fun PackageInformation.toVersionInfoDto(): UpdateStatus.Version {
        return UpdateStatus.Version(
            code = this.packageName,
            versionName = "$versionName ($versionCode)",
            name = this.applicationName
        )
    }
}
