/*
 * Drives the device's Wi-Fi access point and reports its status to callers through a state flow,
 * an event flow and optional callbacks. State is read from the system once at construction. On
 * supported devices a broadcast receiver registered in init keeps it in step with system changes
 * afterwards. turnOn runs its checks in a fixed order and reports the first one that blocks
 * through state, event and callback. In legacy mode it switches the access point directly and
 * polls; otherwise it opens the tethering settings. setState writes the state and also stores the
 * auto-start flag, which stays true only while the state is Enabled.
 */
package sk.aldatra.kit.feature.hotspot.manager.hotspot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.hotspot.extension.getWifiApConfiguration
import sk.aldatra.kit.feature.hotspot.extension.hasWifiHotspotStateDisabled
import sk.aldatra.kit.feature.hotspot.extension.hasWifiStateEnabled
import sk.aldatra.kit.feature.hotspot.extension.isWifiApEnabled
import sk.aldatra.kit.feature.hotspot.extension.isWriteToSettingsPermissionGranted
import sk.aldatra.kit.feature.hotspot.extension.setWifiApConfiguration
import sk.aldatra.kit.feature.hotspot.extension.setWifiApEnabled
import sk.aldatra.kit.feature.hotspot.extension.startTetherSettingsActivity
import sk.aldatra.kit.feature.hotspot.extension.toAndroidWifiHotspotConfiguration
import sk.aldatra.kit.feature.hotspot.extension.toWifiHotspotState
import sk.aldatra.kit.feature.hotspot.manager.storage.HotspotStorageManager
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.kit.tool.common.extension.isPermissionGranted
import sk.aldatra.kit.tool.common.extension.wifiManager
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class WifiHotspotManagerImpl(
    private val context: Context,
    private val storageManager: HotspotStorageManager
) : WifiHotspotManager {

    private val log by lazy { Logging("FiskalProKitApplication") }

    /**
     * N_MR1 is API 25, so legacy mode covers API 24 and below.
     */
    override val isInLegacyMode: Boolean = SDK_INT < Build.VERSION_CODES.N_MR1

    override val state: StateFlow<WifiHotspotManager.State> =
        MutableStateFlow(
            if (context.isWifiApEnabled(!isInLegacyMode)) {
                WifiHotspotManager.State.Enabled
            } else {
                WifiHotspotManager.State.Disabled
            }
        )

    override val event: SharedFlow<WifiHotspotManager.Event> = MutableSharedFlow()

    /**
     * Q is API 29, so every operation below runs only on API 28 and lower; together with legacy
     * mode this leaves a non-legacy band of API 25 to 28.
     */
    override val isDeviceSupported: Boolean = SDK_INT < Build.VERSION_CODES.Q

    override val configuration: WifiHotspotConfiguration
        get() = storageManager.wifiHotspotConfiguration

    override val isAutoStartEnabled: Boolean
        get() = storageManager.wifiHotspotAutoStartEnabled

    private val hotspotStateChangeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "android.net.wifi.WIFI_AP_STATE_CHANGED" -> {
                        // In legacy mode a "disabled" access point broadcast is ignored; Disabled
                        // is set instead through the Wi-Fi-enabled branch below.
                        if (isInLegacyMode && intent.hasWifiHotspotStateDisabled()) {
                            return
                        }
                        setState(intent.toWifiHotspotState())
                    }
                    WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                        // Legacy turnOff re-enables Wi-Fi, so the resulting Wi-Fi-enabled
                        // broadcast leads to Disabled after 3000 ms.
                        if (isInLegacyMode && intent.hasWifiStateEnabled()) {
                            kotlinx.coroutines.GlobalScope.launch {
                                val timeout = 3000L // 3 seconds
                                delay(timeout)
                                setState(WifiHotspotManager.State.Disabled)
                            }
                        }
                    }
                }
            }
        }

    init {
        // Without registration no broadcasts arrive, and state keeps its initial value.
        if (isDeviceSupported) {
            val filter = IntentFilter().apply {
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
            }
            context.registerReceiver(hotspotStateChangeReceiver, filter)
        }
    }

    override suspend fun turnOn(
        newConfiguration: WifiHotspotConfiguration?,
        isUserFamiliarWithFlow: Boolean,
        callback: ((WifiHotspotManager.State, WifiHotspotManager.Event?) -> Unit)?
    ) {
        // Both early returns leave state unchanged and never invoke the callback.
        if (!isDeviceSupported) return
        if (state.value == WifiHotspotManager.State.Enabled) {
            return
        }
        val wifiManager = context.wifiManager
        if (wifiManager == null) {
            // A missing Wi-Fi manager is reported by event and callback only; state is not
            // changed.
            emitEvent(event = WifiHotspotManager.Event.Error.WifiModuleNotAvailable)
            callback?.invoke(
                WifiHotspotManager.State.Disabled,
                WifiHotspotManager.Event.Error.WifiModuleNotAvailable
            )
            return
        } else {
            // The new configuration is stored before the permission checks, so it persists even
            // when one of them aborts the call.
            newConfiguration?.let { storageManager.wifiHotspotConfiguration = it }
            // WRITE_SETTINGS is checked only from API 23.
            if (SDK_INT >= Build.VERSION_CODES.M && !context.isWriteToSettingsPermissionGranted()) {
                setState(WifiHotspotManager.State.Pending.WriteToSettings)
                emitEvent(event = WifiHotspotManager.Event.Error.WriteToSettings)
                callback?.invoke(
                    WifiHotspotManager.State.Pending.WriteToSettings,
                    WifiHotspotManager.Event.Error.WriteToSettings
                )
                return
            }
            // The location check applies only in legacy mode from API 23, which means API 23 and
            // 24.
            if (
                SDK_INT >= Build.VERSION_CODES.M &&
                isInLegacyMode &&
                !context.isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                setState(WifiHotspotManager.State.Pending.LocationPermission)
                emitEvent(event = WifiHotspotManager.Event.Error.LocationPermission)
                callback?.invoke(
                    WifiHotspotManager.State.Pending.LocationPermission,
                    WifiHotspotManager.Event.Error.LocationPermission
                )
                return
            }
            try {
                // Built from storage, so this is either newConfiguration or the configuration
                // saved earlier.
                val androidWifiHotspotConfiguration =
                    storageManager.wifiHotspotConfiguration.toAndroidWifiHotspotConfiguration(
                        isInLegacyMode
                    )
                if (isInLegacyMode) {
                    setState(WifiHotspotManager.State.Enabling)
                    callback?.invoke(
                        WifiHotspotManager.State.Enabling,
                        null
                    )
                    // Station Wi-Fi is turned off before the access point is requested.
                    if (wifiManager.isWifiEnabled) {
                        wifiManager.setWifiEnabled(false)
                    }
                    wifiManager.setWifiApEnabled(true, androidWifiHotspotConfiguration)

                    // Poll the hotspot state until the system reports it enabled or the timeout elapses.
                    var elapsed = 0L
                    val timeout = 30000L // 30 seconds
                    // elapsed grows by 500 ms before each wait, so the loop makes at most 60
                    // checks, about 30 seconds, before giving up.
                    do {
                        if (wifiManager.isWifiApEnabled(false)) {
                            val localWifiApState = wifiManager.isWifiApEnabled(true)
                            val localWifiApConfiguration = wifiManager.getWifiApConfiguration()
                            // Only the callback reports Enabled here; the state flow is updated by
                            // the receiver's access point broadcast.
                            callback?.invoke(
                                WifiHotspotManager.State.Enabled,
                                null
                            )
                            return
                        }
                        val interval = 500L // 0.5 second
                        elapsed += interval
                        delay(interval)
                    } while (elapsed < timeout)
                    // On timeout both the state and the callback report Disabled.
                    setState(WifiHotspotManager.State.Disabled)
                    callback?.invoke(
                        WifiHotspotManager.State.Disabled,
                        null
                    )
                } else {
                    // Outside legacy mode the access point is not switched here: the configuration
                    // is written and the user is sent to the tethering settings.
                    if (isUserFamiliarWithFlow) {
                        val isSuccess =
                            wifiManager.setWifiApConfiguration(androidWifiHotspotConfiguration)
                        // A failed write is reported with Enabling, but the settings screen is
                        // still opened and state is not changed.
                        if (!isSuccess) {
                            emitEvent(event = WifiHotspotManager.Event.Error.ConfigurationSetFailed)
                            callback?.invoke(
                                WifiHotspotManager.State.Enabling,
                                WifiHotspotManager.Event.Error.ConfigurationSetFailed
                            )
                        }
                        context.startTetherSettingsActivity()
                    } else {
                        // When isUserFamiliarWithFlow is false, no system call is made; only the
                        // pending state, the event and the callback report it.
                        setState(WifiHotspotManager.State.Pending.InformationUiComponentRequired)
                        emitEvent(event = WifiHotspotManager.Event.InformationUiComponentRequired)
                        callback?.invoke(
                            WifiHotspotManager.State.Pending.InformationUiComponentRequired,
                            WifiHotspotManager.Event.InformationUiComponentRequired
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the generic handler below does not swallow
                // coroutine cancellation.
                throw e
            } catch (e: Exception) {
                // Any other failure resets state to Disabled, calls back with no event and logs
                // the exception.
                setState(WifiHotspotManager.State.Disabled)
                callback?.invoke(
                    WifiHotspotManager.State.Disabled,
                    null
                )
                log {
                    Event.Error.Critical(
                        error = e,
                        message = "Failed to turn on the Wi-Fi hotspot."
                    )
                }
            }
        }
    }

    /**
     * On success no state is set here; the new state comes from the receiver's broadcasts.
     */
    override fun turnOff() {
        if (!isDeviceSupported) return
        try {
            val wifiManager = context.wifiManager
            if (wifiManager != null) {
                if (isInLegacyMode) {
                    // Re-enabling Wi-Fi triggers the receiver's delayed Disabled update in legacy
                    // mode.
                    wifiManager.setWifiApEnabled(false)
                    wifiManager.setWifiEnabled(true)
                } else {
                    // From API 28 the settings screen is opened and the user turns the access
                    // point off; on API 25 to 27 only Wi-Fi is enabled.
                    if (SDK_INT >= Build.VERSION_CODES.P) {
                        // From API level 28 the tethering settings are opened instead.
                        context.startTetherSettingsActivity()
                    } else {
                        wifiManager.setWifiEnabled(true)
                    }
                }
            }
        } catch (e: Exception) {
            log {
                Event.Error.Critical(
                    error = e,
                    message = "Failed to turn off the Wi-Fi hotspot."
                )
            }
            // After an exception the state is forced to Disabled whatever the device actually did.
            setState(WifiHotspotManager.State.Disabled)
        }
    }

    private fun setState(newState: WifiHotspotManager.State) {
        // Auto-start is enabled only while the Wi-Fi hotspot is enabled
        storageManager.wifiHotspotAutoStartEnabled = newState == WifiHotspotManager.State.Enabled
        state.asMutable().value = newState
    }

    private suspend fun emitEvent(event: WifiHotspotManager.Event) {
        // If this is the MutableSharedFlow created above, which has no replay or buffer, emit
        // waits for current subscribers and the event is lost when none are collecting.
        this.event.asMutable().emit(event)
    }
}
