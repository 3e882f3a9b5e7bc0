/*
 * Repository that gathers a PlatformInformation snapshot from DeviceEngine, SerialNumberRepository
 * and Android system managers, and lists installed packages through the PackageManager extensions.
 * The serial number is the only source read as a flow. getPlatformInformation waits on that flow,
 * while the other fields are read from the injected objects on each call.
 */
package sk.aldatra.kit.provider.platform.information.data

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.BatteryManager
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import sk.aldatra.kit.provider.platform.common.engine.DeviceEngine
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation
import sk.aldatra.kit.provider.platform.information.domain.model.PlatformInformation
import sk.aldatra.kit.provider.platform.information.installedPackagesInformation
import sk.aldatra.kit.provider.platform.information.installedPackagesInformationByUser
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.buildModel
import sk.aldatra.kit.tool.common.extension.getApproximatelyBatteryCapacityInmAh
import sk.aldatra.kit.tool.common.extension.getTotalMemoryInBytes
import sk.aldatra.kit.tool.common.model.Resource

class PlatformInformationRepositoryImpl(
    private val deviceEngine: DeviceEngine,
    private val serialNumberRepository: SerialNumberRepository,
    private val packageManager: PackageManager,
    private val batteryManager: BatteryManager,
    private val activityManager: ActivityManager,
) : PlatformInformationRepository {

    /**
     * The flag picks the source list: true gives installedPackagesInformationByUser, false the
     * full installedPackagesInformation; both are recomputed on every call.
     */
    override fun getInstalledPackages(installedByUser: Boolean): List<PackageInformation> {
        return if (installedByUser) {
            packageManager.installedPackagesInformationByUser
        } else {
            packageManager.installedPackagesInformation
        }
    }

    override suspend fun getPlatformInformation(): PlatformInformation {
        // For the serial number, emissions that are not Resource.Success are skipped and data is
        // taken from the first success. If the flow completes with none, serialNumber is null. If
        // it neither emits a success nor completes, this call stays suspended.
        return PlatformInformation(
            deviceModel = buildModel,
            sdkVersion = deviceEngine.getSdkVersion(),
            systemVersion = deviceEngine.getAndroidVersion(),
            firmwareVersion = deviceEngine.getFirmwareVersion(),
            serialNumber = serialNumberRepository.getSerialNumber()
                .mapNotNull { it as? Resource.Success<String> }
                .firstOrNull()
                ?.data,
            installedPackagesByUser = getInstalledPackages(installedByUser = true),
            approximatelyBatteryCapacityInmAh = batteryManager.getApproximatelyBatteryCapacityInmAh(),
            totalMemoryInBytes = activityManager.getTotalMemoryInBytes(),
        )
    }
}
