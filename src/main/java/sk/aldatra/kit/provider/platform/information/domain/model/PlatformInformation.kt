/*
 * Snapshot of device details in which only the model and the user-installed package list must be
 * given, while every other field defaults to null.
 */
package sk.aldatra.kit.provider.platform.information.domain.model

data class PlatformInformation(
    val deviceModel: String,
    val serialNumber: String? = null,
    val firmwareVersion: String? = null,
    val sdkVersion: String? = null,
    val systemVersion: String? = null,
    val approximatelyBatteryCapacityInmAh: Int? = null,
    val totalMemoryInBytes: Long? = null,
    val installedPackagesByUser: List<PackageInformation>,
)
