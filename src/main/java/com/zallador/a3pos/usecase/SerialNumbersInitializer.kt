/*
 * Ensures three device serial number variants (legacy, MAC address and new) are stored in
 * SPManager, and reports completion through isInitialized. init checks on an IO coroutine whether
 * any variant is missing. If one is, it regenerates every variant that applies to the device. On
 * devices with Wi-Fi this first switches Wi-Fi on if needed and waits before reading the MAC-based
 * id. The isInitializing flag stops a second run from starting while one is still pending.
 */
package com.zallador.a3pos.usecase

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Wait after switching Wi-Fi on, before the MAC-address variant is read.
 */
private const val WIFI_START_DELAY_IN_MS: Long = 6000

class SerialNumbersInitializer(
    private val context: Context,
    private val wifiManager: WifiManager,
    private val serialNumberRepository: SerialNumberRepository,
    private val spManager: SPManager,
) {

    private val log by lazy { Logging.invoke("SerialNumbersInitializer") }
    /**
     * Set by init and cleared only in setInitializationFinished.
     */
    private var isInitializing: Boolean = false

    /**
     * Starts true when nothing is missing at construction, so observers see completion even if
     * init never runs.
     */
    val isInitialized: MutableStateFlow<Boolean> =
        MutableStateFlow(value = !isSerialNumberVariantMissing())

    private val hasSystemWifiFeature: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

    /**
     * The MAC variant counts only when the device reports the Wi-Fi feature. For example, with no
     * Wi-Fi and with sn and snNew stored, a null snMac is not treated as missing.
     */
    private fun isSerialNumberVariantMissing(): Boolean {
        return spManager.sn == null
                || (hasSystemWifiFeature && spManager.snMac == null)
                || spManager.snNew == null
    }

    fun init() {
        if (isInitializing) return
        isInitializing = true

        CoroutineScope(Dispatchers.IO).launch {
            log {
                Event.Info.All("Saved device serial numbers (ids): legacySerialNumber=${spManager.sn}, macAddressSerialNumber=${spManager.snMac}, newSerialNumber=${spManager.snNew}")
            }

            // Nothing to create when every serial number variant is already persisted
            if (!isSerialNumberVariantMissing()) {
                setInitializationFinished()
            } else {
                log {
                    Event.Info.Critical("One of device serial number not saved in device, trying to create new serial number variants.")
                }
                // Without Wi-Fi no MAC variant is created, which matches the check in
                // isSerialNumberVariantMissing.
                if (hasSystemWifiFeature) {
                    createSerialNumberVariants()
                } else {
                    createNewSerialNumberVariant()
                    createLegacySerialNumberVariant()
                    setInitializationFinished()
                }
            }
        }
    }

    /**
     * Launches its own IO coroutine. If any step throws, the failure is only logged and
     * isInitialized stays false.
     */
    private fun createSerialNumberVariants() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The wait only happens when Wi-Fi had to be switched on. If Wi-Fi is already
                // enabled, the ids are read at once.
                if (!wifiManager.isWifiEnabled) {
                    wifiManager.isWifiEnabled = true

                    log {
                        Event.Info.All("Enabling wifi to acquire mac address serial number. Delaying for ${WIFI_START_DELAY_IN_MS}ms.")
                    }
                    delay(WIFI_START_DELAY_IN_MS)
                }

                // All variants are rewritten, including ones that were already stored.
                createNewSerialNumberVariant()
                createMacAddressSerialNumberVariant()
                createLegacySerialNumberVariant()

                setInitializationFinished()
            } catch (e: Exception) {
                log {
                    Event.Error.Verbose("Creating of serial number variants failed.", e)
                }
            }
        }
    }

    private suspend fun createNewSerialNumberVariant() {
        val newSerialNumber: String? =
            serialNumberRepository.getSerialNumber().successResultOrNull {
                log {
                    Event.Info.Critical("Serial number not found.")
                }
            }
        // A null result is stored as is. snNew then stays missing, so the next init will try
        // again.
        spManager.snNew = newSerialNumber
        log {
            Event.Info.Verbose("Acquired device serial number (new): $newSerialNumber")
        }
    }

    private fun createMacAddressSerialNumberVariant() {
        // The MAC-address and legacy variants both come from SPManager.acquireDeviceId and differ
        // only in the boolean passed.
        val macAddressSerialNumber: String =
            SPManager.acquireDeviceId(context, false)
        spManager.snMac = macAddressSerialNumber
        log {
            Event.Info.Verbose("Acquired device serial number (mac address): $macAddressSerialNumber")
        }
    }

    private fun createLegacySerialNumberVariant() {
        val legacySerialNumber: String =
            SPManager.acquireDeviceId(context, true)
        spManager.sn = legacySerialNumber
        log {
            Event.Info.Verbose("Acquired device serial number (legacy): $legacySerialNumber")
        }
    }

    private fun setInitializationFinished() {
        log {
            Event.Info.Verbose("Creating of serial number variants succeeded.")
        }
        // Publishes completion, then clears the guard so a later init call can run again.
        isInitialized.value = true
        isInitializing = false
    }
}
