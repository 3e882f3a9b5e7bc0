@file:JvmName("ContextKt")

package sk.aldatra.kit.tool.common.extension

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.SearchManager
import android.app.Service
import android.app.UiModeManager
import android.app.usage.NetworkStatsManager
import android.app.usage.StorageStatsManager
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.hardware.usb.UsbManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.HardwarePropertiesManager
import android.os.PowerManager
import android.os.Vibrator
import android.os.storage.StorageManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import java.io.File
import sk.aldatra.kit.tool.common.storage.StorageType

/**
 * Every getter resolves the service from applicationContext rather than the receiver, and uses a
 * safe cast, so a missing or mismatched service yields null instead of throwing.
 */
val Context.audioManager: AudioManager?
    get() = applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

val Context.locationManager: LocationManager?
    get() = applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

val Context.clipboardManager: ClipboardManager?
    get() = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

val Context.inputMethodManager: InputMethodManager?
    get() = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

val Context.notificationManager: NotificationManager?
    get() = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

val Context.connectivityManager: ConnectivityManager?
    get() = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

val Context.wifiManager: WifiManager?
    get() = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

/**
 * Comes from the application context even when the receiver is an Activity, so it is not that
 * Activity's own window manager.
 */
val Context.windowManager: WindowManager?
    get() = applicationContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

val Context.activityManager: ActivityManager?
    get() = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

val Context.camera2Manager: CameraManager?
    get() = applicationContext.getSystemService(Context.CAMERA_SERVICE) as? CameraManager

val Context.sensorManager: SensorManager?
    get() = applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

val Context.powerManager: PowerManager?
    get() = applicationContext.getSystemService(Context.POWER_SERVICE) as? PowerManager

val Context.alarmManager: AlarmManager?
    get() = applicationContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

val Context.keyguardManager: KeyguardManager?
    get() = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

val Context.searchManager: SearchManager?
    get() = applicationContext.getSystemService(Context.SEARCH_SERVICE) as? SearchManager

val Context.storageManager: StorageManager?
    get() = applicationContext.getSystemService(Context.STORAGE_SERVICE) as? StorageManager

/**
 * Despite the name, this returns a Vibrator, the type VIBRATOR_SERVICE yields.
 */
val Context.vibratorManager: Vibrator?
    get() = applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

val Context.telephonyManager: TelephonyManager?
    get() = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

val Context.uiModeManager: UiModeManager?
    get() = applicationContext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager

val Context.downloadManager: DownloadManager?
    get() = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

val Context.batteryManager: BatteryManager?
    get() = applicationContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager

val Context.usbManager: UsbManager?
    get() = applicationContext.getSystemService(Context.USB_SERVICE) as? UsbManager

/**
 * The annotation is only a lint check with no runtime guard, so callers must test
 * Build.VERSION.SDK_INT before reading this.
 */
@get:RequiresApi(Build.VERSION_CODES.O)
val Context.storageStatsManager: StorageStatsManager?
    get() = applicationContext.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager

/**
 * Callers must guard with an SDK_INT check, since the annotation does not stop a call on an older
 * device.
 */
@get:RequiresApi(Build.VERSION_CODES.M)
val Context.networkStatsManager: NetworkStatsManager?
    get() = applicationContext.getSystemService(Context.NETWORK_STATS_SERVICE) as? NetworkStatsManager

/**
 * Callers must guard with an SDK_INT check, since the annotation does not stop a call on an older
 * device.
 */
@get:RequiresApi(Build.VERSION_CODES.N)
val Context.hardwarePropertiesManager: HardwarePropertiesManager?
    get() = applicationContext.getSystemService(Context.HARDWARE_PROPERTIES_SERVICE) as? HardwarePropertiesManager

/**
 * Check if the device has a camera.
 */
val Context.hasCamera: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

/**
 * Check if the device has a camera flash.
 */
val Context.hasCameraFlash: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

/**
 * Check if the device has Bluetooth.
 */
val Context.hasBluetooth: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)

/**
 * Check if the device has a GPS.
 */
val Context.hasGps: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)

/**
 * Check if the device has a microphone.
 */
val Context.hasMicrophone: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)

/**
 * Check if the device has NFC.
 */
val Context.hasNfc: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)

/**
 * Check if the device has an accelerometer.
 */
val Context.hasAccelerometer: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)

/**
 * Check if the device has a gyroscope.
 */
val Context.hasGyroscope: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)

/**
 * Check if the device has a pedometer.
 */
val Context.hasStepCounter: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)

/**
 * Check if the device has a step detector.
 */
val Context.hasStepDetector: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)

/**
 * Check if the device has a compass.
 */
val Context.hasCompass: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)

/**
 * Check if the device has barometer.
 */
val Context.hasBarometer: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)

/**
 * Check if the device has heart rate sensor.
 */
val Context.hasHeartRate: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE)

/**
 * Check if the device has a light sensor.
 */
val Context.hasLightSensor: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)

/**
 * Check if the device has a proximity sensor.
 */
val Context.hasProximitySensor: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)

/**
 * Check if the device has a touch screen.
 */
val Context.hasTouchScreen: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)

/**
 * Check if the device has a USB host.
 */
val Context.hasUsbHost: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)

/**
 * Check if the device has Wi-Fi.
 */
val Context.hasWifi: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

/**
 * Check if the device has a fingerprint sensor.
 */
val Context.hasFingerprint: Boolean
    get() = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)

/**
 * Checks if the given permission is granted.
 *
 * @param permission The permission to check.
 * @return `true` if the permission is granted, `false` otherwise.
 */
fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Check if the device is connected to Wi-Fi.
 */
fun Context.isWifiConnected(): Boolean {
    // A missing ConnectivityManager reads as not connected, never as an error.
    return connectivityManager?.isWifiConnected() ?: false
}

/**
 * Check if the device has an active internet connection.
 */
fun Context.isInternetAvailable(): Boolean {
    // A missing ConnectivityManager reads as no internet, so callers cannot tell "offline" from
    // "service unavailable".
    return connectivityManager?.isInternetAvailable() ?: false
}

/**
 * Checks if a package with the given [packageName] or the current package is
 * installed on the device.
 *
 * @param packageName The name of the package to check.
 * @return `true` if the package is installed, `false` otherwise.
 */
fun Context.isPackageInstalled(packageName: String = this.packageName): Boolean {
    // Installed means the lookup returned non-null; with no argument, the app's own package is
    // checked.
    return getPackageInfo(packageName) != null
}

/**
 * Checks if the service of the specified class is running.
 *
 * @param serviceClass The class of the service to check.
 * @return `true` if the service is running, `false` otherwise.
 */
fun Context.isServiceRunning(serviceClass: Class<out Service>): Boolean {
    // A missing ActivityManager reports the service as not running.
    return activityManager?.isServiceRunning(serviceClass) ?: false
}

/**
 * Retrieves the [PackageInfo] for the specified [packageName] or the current package.
 *
 * @param packageName The name of the package to retrieve.
 * @return The [PackageInfo] for the given package, or `null` if not found.
 */
fun Context.getPackageInfo(packageName: String = this.packageName): PackageInfo? {
    // Uses the receiver's packageManager, unlike the feature checks above, which go through
    // applicationContext.
    return packageManager.getPackageInfo(packageName)
}

/**
 * Retrieves the version code of a package with the given [packageName].
 *
 * @param packageName The name of the package to retrieve the version code for.
 * @return The version code of the package, or `null` if unavailable.
 */
fun Context.getPackageVersionCode(packageName: String = this.packageName): Long? {
    // The version code is returned as a Long; null covers an unknown package as well as an
    // unreadable code.
    return packageManager.getPackageVersionCode(packageName)
}

/**
 * Retrieves the file directory for storing application data based on the specified storage type.
 *
 * If the [storageType] is internal, it returns the application's internal files directory.
 * Otherwise, it returns the external files directory.
 *
 * @param storageType The [StorageType] indicating where to retrieve the file directory.
 * @return The [java.io.File] representing the storage directory, or `null` if the external file
 * directory is unavailable for external storage.
 */
fun Context.getStorageFilesDir(storageType: StorageType): File? {
    // Any storage type other than INTERNAL falls through to external; the null argument asks for
    // the top-level app-specific directory, which is null when external storage is unavailable.
    return if (storageType == StorageType.INTERNAL) filesDir else getExternalFilesDir(null)
}

/**
 * Retrieves the cache directory based on the specified storage type.
 *
 * @param storageType The type of storage (internal or external) to determine
 * which cache directory to return.
 * @return The cache directory corresponding to the specified storage type,
 * or `null` if the external cache directory is unavailable.
 */
fun Context.getStorageCacheDir(storageType: StorageType): File? {
    // externalCacheDir is null when external storage is unavailable, so callers must handle null
    // for the external case.
    return if (storageType == StorageType.INTERNAL) cacheDir else externalCacheDir
}

@Deprecated("Please use showToast() instead.")
fun Context.showShortToast(@StringRes stringResId: Int) {
    // An unknown resource id throws Resources.NotFoundException from getString before any toast is
    // built.
    showShortToast(getString(stringResId))
}

@Deprecated("Please use showToast() instead.")
fun Context.showShortToast(text: String) {
    showToast(text, Toast.LENGTH_SHORT)
}

@Deprecated("Please use showToast() instead.")
fun Context.showLongToast(@StringRes stringResId: Int) {
    showLongToast(getString(stringResId))
}

@Deprecated("Please use showToast() instead.")
fun Context.showLongToast(text: String) {
    showToast(text, Toast.LENGTH_LONG)
}

/**
 * The default length is LONG, so callers wanting a short toast must pass Toast.LENGTH_SHORT
 * explicitly.
 */
fun Context.showToast(@StringRes stringResId: Int, length: Int = Toast.LENGTH_LONG) {
    showToast(getString(stringResId), length)
}

fun Context.showToast(text: String, length: Int = Toast.LENGTH_LONG) {
    // The toast uses the receiver context, not applicationContext, and must be shown from a thread
    // with a Looper, normally the main thread.
    Toast.makeText(this, text, length).show()
}
