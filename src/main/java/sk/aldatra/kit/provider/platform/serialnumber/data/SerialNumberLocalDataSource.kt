/*
 * Resolves a device serial number by choosing a reader for the detected device type: a vendor SDK,
 * a reflected system property, or a value built from Build.SERIAL, the Wi-Fi MAC address and
 * ANDROID_ID. getSerialNumber is the only public entry point. The vendor and EF60 readers log
 * failures and return null rather than throwing, while the Pax branch throws. Any result equal to
 * INVALID_DEVICE_ID is logged and turned into null.
 */
package sk.aldatra.kit.provider.platform.serialnumber.data

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.dorvovan.oaf.apiv3.APIProxy
import java.net.NetworkInterface
import java.util.Collections
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.sdk.landi.LandiDevice

/**
 * Serial value that getSerialNumber treats as "no serial" and maps to null.
 */
private const val INVALID_DEVICE_ID = "0123456789ABCDEF"

class SerialNumberLocalDataSource(
    private val context: Context,
) {

    private val log by lazy { Logging(SerialNumberLocalDataSource::class.java.simpleName) }

    suspend fun getSerialNumber(): String? {
        // Branches are checked in order, so the EF60 branch is tried before the broader
        // OtherAndroid check.
        return when (device) {
            is Device.DorvoVan -> getDorvoVanSerialNumber()
            is Device.Landi -> getLandiSerialNumber()
            is Device.OtherAndroid.RockChip.EF60 -> getEF60SerialNumber()
            is Device.OtherAndroid -> getOtherAndroidSerialNumber(context, false)
            is Device.Pax -> throw RuntimeException("Pax devices are not supported!")
        }.let {
            if (it == INVALID_DEVICE_ID) {
                log {
                    Event.Info.Verbose(
                        "Invalid device ID $INVALID_DEVICE_ID occured!"
                    )
                }
                null
            } else {
                it
            }
        }
    }

    private fun getDorvoVanSerialNumber(): String? {
        return runCatching {
            val deviceEngine = APIProxy.getDeviceEngine(context)
            deviceEngine.deviceInfo.sn
        }
            .onFailure {
                log { Event.Error.Verbose(it, "Unable to get DorvoVan serial number!") }
            }
            .getOrNull()
    }

    private suspend fun getLandiSerialNumber(): String? {
        return runCatching {
            val deviceInfo = LandiDevice.getDeviceInfo(context)
            deviceInfo?.serialNo
        }
            .onFailure {
                log { Event.Error.Verbose(it, "Unable to get Landi serial number!") }
            }
            .getOrNull()
    }


    private fun getEF60SerialNumber(): String? {
        return try {
            // SystemProperties.get is static, so the receiver passed to invoke is ignored; a
            // missing property yields the supplied default.
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java, String::class.java)
            method.invoke(clazz, "ro.boot.serialno", "") as String
        } catch (e: Exception) {
            log { Event.Error.Verbose(e, "Unable to get EF60 serial number!") }
            null
        }
    }

    @Deprecated("POR-140")
    private suspend fun getOtherAndroidSerialNumber(context: Context, withoutMac: Boolean): String {
        // Builds a prefix: a serial of "ABC123" gives "ABC123@", while a missing or "unknown"
        // serial gives the marker "SX_".
        var deviceSN = if (Build.SERIAL.isNullOrEmpty() || Build.SERIAL == "unknown") {
            "SX_"
        } else {
            "${Build.SERIAL}@"
        }

        // Below Q, the MAC or the "WX_" marker is appended; from Q onward, only the prefix
        // remains.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            deviceSN += getMacAddress(withoutMac)
        }

        // Falls back to ANDROID_ID when neither the serial nor the MAC address is available
        deviceSN = if (deviceSN == "SX_" || deviceSN == "SX_WX_") {
            // If ANDROID_ID is null, the marker string itself is kept.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: deviceSN
        } else {
            deviceSN
        }

        // Example: "ABC123@AA:BB:CC:DD:EE:FF" becomes "ABC123@AABBCCDDEEFF".
        deviceSN = deviceSN.replace(":", "")
        // Values longer than 64 characters are cut to their first 63; a value of exactly 64 is
        // kept.
        deviceSN = if (deviceSN.length > 64) {
            deviceSN.substring(0, 63)
        } else {
            deviceSN
        }

        return deviceSN
    }

    private suspend fun getMacAddress(withoutMac: Boolean): String {
        // Returns the failure marker without touching Wi-Fi, so the caller's ANDROID_ID fallback
        // can match "SX_WX_".
        if (withoutMac) {
            return "WX_"
        }
        val wifiManager: WifiManager
        try {
            wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
                    as WifiManager

            // When Wi-Fi is off, it requests enabling and suspends six seconds so the interface
            // scan below runs after that request.
            if (!wifiManager.isWifiEnabled) {
                wifiManager.setWifiEnabled(true)
                delay(6.seconds)
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to get MAC address.") }
            return "WX_"
        }
        try {
            // Interface enumeration is moved to the IO dispatcher.
            val networkInterfaces = withContext(Dispatchers.IO) {
                Collections.list(NetworkInterface.getNetworkInterfaces())
            }
            for (networkInterface in networkInterfaces) {
                if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                    // A null address returns "", so the caller keeps only the prefix; "SX_" still
                    // triggers the ANDROID_ID fallback.
                    val hardwareAddress = networkInterface.hardwareAddress ?: return ""
                    val buf = StringBuilder()
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is dropped, so bytes 0x0A, 0x1B give "0A:1B".
                    for (b in hardwareAddress) buf.append("%02X:".format(b))
                    if (buf.isNotEmpty()) buf.deleteCharAt(buf.length - 1)
                    return buf.toString()
                }
            }
            // Reached when no interface is named wlan0.
            return "WX_"
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to get MAC address.") }
        }
        return "WX_"
    }
}
