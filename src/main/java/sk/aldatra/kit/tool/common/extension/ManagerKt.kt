package sk.aldatra.kit.tool.common.extension

import android.app.ActivityManager
import android.app.Service
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import kotlin.math.roundToInt
import sk.aldatra.kit.tool.common.isAtLeastMarshmallow
import sk.aldatra.kit.tool.common.isAtLeastP
import sk.aldatra.kit.tool.common.isAtLeastTiramisu

/**
 * Checks if the GPS provider is enabled on the device.
 *
 * This function queries the [LocationManager] to determine if GPS-based location services
 * are enabled. It wraps the call in a try-catch block to handle potential exceptions
 * gracefully, returning `false` if any error occurs.
 *
 * @return `true` if GPS is enabled, `false` otherwise.
 */
fun LocationManager.isGpsEnabled(): Boolean {
    var gpsEnabled: Boolean
    try {
        gpsEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER)
    } catch (e: Exception) {
        gpsEnabled = false
    }
    return gpsEnabled
}

/**
 * Checks if the device is currently connected to a Wi-Fi network.
 *
 * This function uses the [ConnectivityManager] to retrieve the active network's information.
 * It checks if:
 * - The active network is available and connected.
 * - The network type is Wi-Fi.
 *
 * @return `true` if the device is connected to a Wi-Fi network, `false` otherwise.
 */
fun ConnectivityManager.isWifiConnected(): Boolean =
    activeNetworkInfo?.let { networkInfo ->
        networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    } ?: false

/**
 * Checks if the device has an active internet connection.
 *
 * This function checks network capabilities for API levels Marshmallow and above using
 * [NetworkCapabilities] to determine if the device has internet access. For older API levels,
 * it falls back to [NetworkInfo].
 *
 * @return `true` if the device has an active internet connection, `false` otherwise.
 */
fun ConnectivityManager.isInternetAvailable(): Boolean =
    if (isAtLeastMarshmallow()) {
        // Both branches yield a nullable Boolean; the shared ?: false turns any null result into
        // false.
        getNetworkCapabilities(activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } else {
        activeNetworkInfo?.let { networkInfo ->
            networkInfo.isConnectedOrConnecting && networkInfo.isAvailable
        }
    } ?: false

/**
 * Retrieves the total system memory available on the device in bytes.
 *
 * This function uses [ActivityManager.getMemoryInfo] to obtain the total memory of the device.
 * If an exception occurs while accessing the memory information, the function returns `null`.
 *
 * @return The total memory of the device in bytes, or `null` if memory information cannot be retrieved.
 */
fun ActivityManager.getTotalMemoryInBytes(): Long? {
    val memoryInfo = ActivityManager.MemoryInfo()
    return try {
        // getMemoryInfo fills memoryInfo in place, so totalMem is read only after the call.
        getMemoryInfo(memoryInfo)
        memoryInfo.totalMem
    } catch (e: Exception) {
        null
    }
}

@Suppress("DEPRECATION")
fun ActivityManager.isServiceRunning(serviceClass: Class<out Service>): Boolean =
    try {
        // Int.MAX_VALUE lifts the result limit so no listed service is skipped; matching is by
        // fully qualified class name.
        getRunningServices(Int.MAX_VALUE).any {
            it.service.className == serviceClass.name
        }
    } catch (e: Exception) {
        false
    }

/**
 * Estimates the battery capacity in mAh from the charge counter and the current charge percentage.
 */
fun BatteryManager.getApproximatelyBatteryCapacityInmAh(): Int? {
    val counterUa: Double? =
        getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
            ?.let { value: Int ->
                if (value == Int.MIN_VALUE || value == 0) {
                    null
                } else {
                    // The charge counter is in microampere-hours; dividing by 1000 gives mAh.
                    value.toDouble() / 1000
                }
            }

    val chargePercent: Double? =
        getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            ?.let { value: Int ->
                if (value == Int.MIN_VALUE || value == 0) {
                    null
                } else {
                    value.toDouble()
                }
            }

    // Capacity is remaining charge divided by the charged fraction, e.g. 2,500,000 µAh gives 2500
    // mAh, and at 50% that is 2500 / 0.5 = 5000 mAh.
    return if (counterUa != null && chargePercent != null) {
        // roundToInt throws only on NaN, as from 0 / 0; a zero percent with a nonzero counter
        // gives Infinity, which rounds to Int.MAX_VALUE instead.
        try {
            (counterUa / (chargePercent / 100)).roundToInt()
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

fun PackageManager.getInstalledPackagesByUser(): List<PackageInfo> =
    getInstalledPackages().filter {
        // Non-user packages are system packages.
        (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
    }

fun PackageManager.getInstalledPackages(): List<PackageInfo> =
    if (isAtLeastTiramisu()) {
        // From API 33 the int-flag overload is deprecated, so the same GET_META_DATA bit is passed
        // widened to Long.
        getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getInstalledPackages(PackageManager.GET_META_DATA)
    }

/**
 * Retrieves the version code of a package by its package name.
 *
 * This function first attempts to get the [PackageInfo] of the specified package using
 * [PackageManager.getPackageInfo]. If the package information is available, it retrieves
 * the version code using [PackageInfo.getPackageVersionCode].
 *
 * @param packageName The package name of the application whose version code is to be retrieved.
 * @return The version code of the specified package, or `null` if the package is not found.
 */
fun PackageManager.getPackageVersionCode(packageName: String): Long? =
    getPackageInfo(packageName)?.getPackageVersionCode()

fun PackageManager.getPackageInfo(packageName: String): PackageInfo? =
    try {
        if (isAtLeastTiramisu()) {
            // Flags 0 request no optional fields; the version code needs none.
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, 0)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // Avoid throwing a exception. Just return null.
        null
    }

fun PackageInfo.getPackageVersionCode(): Long =
    if (isAtLeastP()) {
        // longVersionCode also carries versionCodeMajor in its upper 32 bits; before API 28 only
        // the int versionCode exists.
        longVersionCode
    } else {
        @Suppress("DEPRECATION")
        versionCode.toLong()
    }
