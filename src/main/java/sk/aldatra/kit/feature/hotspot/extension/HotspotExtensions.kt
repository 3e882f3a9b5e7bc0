/*
 * Bridges the app's hotspot model and the Android Wi-Fi stack. It provides dialog and
 * settings-screen launchers, turns a hotspot configuration into a WifiConfiguration, and reaches
 * hidden WifiManager access-point methods through reflection. It also decodes broadcast intents
 * into manager states and then into button states. The only shared state is the lazy logger used
 * when reflection fails. Context.isWifiApEnabled is the exception-safe entry point, because the
 * WifiManager overload's getWifiApState branch does not catch errors itself.
 */
package sk.aldatra.kit.feature.hotspot.extension

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import sk.aldatra.kit.feature.hotspot.R
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration
import sk.aldatra.kit.tool.common.extension.wifiManager
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * The extra key and codes are read from access-point state broadcasts; the ENABLED and ENABLING
 * codes are also compared against the result of the reflected getWifiApState.
 */
private const val EXTRA_WIFI_AP_STATE = "wifi_state"
private const val WIFI_AP_STATE_DISABLING = 10
private const val WIFI_AP_STATE_DISABLED = 11
private const val WIFI_AP_STATE_ENABLING = 12
private const val WIFI_AP_STATE_ENABLED = 13
private const val WIFI_AP_STATE_FAILED = 14
/**
 * Every function here shares this logger, and it is only created the first time a failure is
 * logged.
 */
private val log by lazy { Logging("HotspotExtensions") }

fun Context.showWifiHotspotInformationDialog(
    listener: DialogInterface.OnClickListener,
    dismissListener: DialogInterface.OnDismissListener? = null
) {
    AlertDialog.Builder(
        this,
        R.style.CustomAlertDialogStyle
    ).setTitle(
        getString(R.string.wifi_hotspot)
    ).setMessage(
        getString(R.string.it_is_not_possible_to_start_a_hotspot_automatically_in_this_version_of_android)
    ).setPositiveButton(
        getString(R.string.i_understand),
        listener
    ).setOnDismissListener(
        dismissListener
    ).create().show()
}

/**
 * Below API 23 nothing happens; the "package:" data opens the permission screen for this app, and
 * NEW_TASK lets a non-activity Context start it.
 */
fun Context.startManageWriteSettingsActivity() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.data = Uri.parse("package:" + packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}

/**
 * Targets the Settings app's tethering screen by explicit component, so startActivity throws
 * ActivityNotFoundException where that class is absent.
 */
fun Context.startTetherSettingsActivity() {
    val intent = Intent()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.component = ComponentName(
        "com.android.settings",
        "com.android.settings.TetherSettings"
    )
    startActivity(intent)
}

fun WifiHotspotConfiguration.toAndroidWifiHotspotConfiguration(legacyMode: Boolean): WifiConfiguration {
    val configuration = WifiConfiguration()
    configuration.SSID = ssid
    configuration.preSharedKey = password
    // 4 is the hidden WifiConfiguration.KeyMgmt.WPA2_PSK
    configuration.allowedKeyManagement.set(4)
    // Both branches allow OPEN authentication; legacy mode allows only the WPA protocol, while the
    // default also allows RSN.
    if (legacyMode) {
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
    } else {
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
    }
    return configuration
}

fun Context.isWriteToSettingsPermissionGranted(): Boolean {
    return Settings.System.canWrite(this)
}

/**
 * A null wifiManager yields false, and any reflection exception from either branch is logged and
 * turned into false.
 */
fun Context.isWifiApEnabled(fromApState: Boolean): Boolean {
    return try {
        wifiManager?.isWifiApEnabled(fromApState = fromApState) == true
    } catch (e: Exception) {
        log { Event.Error.Critical(e, "Failed to check if Wifi AP is enabled.") }
        false
    }
}

/**
 * A missing extra defaults to -1 and falls to Disabled; for example, 12 maps to Enabling, and
 * FAILED (14) also reports Disabled.
 */
fun Intent.toWifiHotspotState(): WifiHotspotManager.State =
    when (getIntExtra(EXTRA_WIFI_AP_STATE, -1)) {
        WIFI_AP_STATE_DISABLING -> WifiHotspotManager.State.Disabling
        WIFI_AP_STATE_ENABLING -> WifiHotspotManager.State.Enabling
        WIFI_AP_STATE_ENABLED -> WifiHotspotManager.State.Enabled
        WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_FAILED -> WifiHotspotManager.State.Disabled
        else -> WifiHotspotManager.State.Disabled
    }

/**
 * Unlike the access-point checks, this reads the public station Wi-Fi state extra.
 */
fun Intent.hasWifiStateEnabled(): Boolean {
    return getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_ENABLED
}

fun Intent.hasWifiHotspotStateDisabled(): Boolean {
    return getIntExtra(EXTRA_WIFI_AP_STATE, -1) == WIFI_AP_STATE_DISABLED
}

// Calls the hidden WifiManager.setWifiApEnabled through reflection
@SuppressLint("PrivateApi")
fun WifiManager.setWifiApEnabled(enabled: Boolean, wifiConfiguration: WifiConfiguration? = null) {
    // getMethod sees only public methods, and with no catch here, a NoSuchMethodException or
    // InvocationTargetException reaches the caller; the arguments are passed configuration first,
    // then enabled, to match the looked-up signature.
    this::class.java
        .getMethod(
            "setWifiApEnabled",
            WifiConfiguration::class.java, Boolean::class.java
        ).invoke(this, wifiConfiguration, enabled)
}

// Reads the AP state either from the hidden getWifiApState or from isWifiApEnabled
@SuppressLint("PrivateApi")
fun WifiManager.isWifiApEnabled(fromApState: Boolean): Boolean {
    return if (fromApState) {
        val declaredMethod =
            this::class.java.getDeclaredMethod("getWifiApState")
        declaredMethod.isAccessible = true
        // A non-Int result becomes -1 and counts as off; ENABLING already counts as on.
        val state = declaredMethod.invoke(this) as? Int ?: -1
        state == WIFI_AP_STATE_ENABLED || state == WIFI_AP_STATE_ENABLING
    } else {
        try {
            this::class.java.getMethod("isWifiApEnabled").invoke(this) as Boolean
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to get Wifi AP state.") }
            false
        }
    }
}

@SuppressLint("PrivateApi")
fun WifiManager.setWifiApConfiguration(wifiConfiguration: WifiConfiguration? = null): Boolean {
    return try {
        // getDeclaredMethod searches only the runtime class itself, not its superclasses; true
        // means invoke returned without throwing, and the hidden method's own return value is
        // ignored.
        val declaredMethod = this::class.java.getDeclaredMethod(
            "setWifiApConfiguration",
            WifiConfiguration::class.java
        )
        declaredMethod.isAccessible = true
        declaredMethod.invoke(this, wifiConfiguration)
        true
    } catch (e: Exception) {
        log { Event.Error.Critical(e, "Failed to set Wifi AP configuration.") }
        false
    }
}

@SuppressLint("PrivateApi")
fun WifiManager.getWifiApConfiguration(): WifiConfiguration? {
    return try {
        // A result that is not a WifiConfiguration casts to null, the same as a failed call.
        this::class.java.getMethod("getWifiApConfiguration")
            .invoke(this) as? WifiConfiguration
    } catch (e: Exception) {
        log { Event.Error.Critical(e, "Failed to get Wifi AP configuration.") }
        null
    }
}

/**
 * A Pending state, whatever it holds, is shown as a Disabled button.
 */
fun WifiHotspotManager.State.toHotspotButtonState(): WifiHotspotButtonState {
    return when (this) {
        WifiHotspotManager.State.Enabled -> WifiHotspotButtonState.Enabled
        WifiHotspotManager.State.Enabling -> WifiHotspotButtonState.Enabling
        WifiHotspotManager.State.Disabled -> WifiHotspotButtonState.Disabled
        WifiHotspotManager.State.Disabling -> WifiHotspotButtonState.Disabling
        is WifiHotspotManager.State.Pending -> WifiHotspotButtonState.Disabled
    }
}
