/*
 * Gives suspend access to the hardware services (device manager, scanner, printer, LED, beeper, RF
 * reader, dock port, pinpad) held by the shared LandiDeviceWrapper singleton. Each accessor first
 * awaits getInstance, which binds the service through init when the wrapper is not yet bound.
 * Every accessor returns null when binding or registration fails.
 */
package sk.aldatra.kit.tool.sdk.landi

import android.content.Context
import com.usdk.apiservice.aidl.beeper.UBeeper
import com.usdk.apiservice.aidl.device.DeviceInfo
import com.usdk.apiservice.aidl.device.UDeviceManager
import com.usdk.apiservice.aidl.dock.serialport.UDockPort
import com.usdk.apiservice.aidl.led.ULed
import com.usdk.apiservice.aidl.pinpad.KAPId
import com.usdk.apiservice.aidl.pinpad.UPinpad
import com.usdk.apiservice.aidl.printer.UPrinter
import com.usdk.apiservice.aidl.rfreader.URFReader
import com.usdk.apiservice.aidl.scanner.UScanner
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object LandiDevice {

    /**
     * When the wrapper is already bound this reports true at once; otherwise it attaches the ready
     * listener before calling bindService, so the listener is in place when binding starts.
     */
    private fun init(context: Context, listener: InitListener? = null) {
        val landiDeviceWrapper = LandiDeviceWrapper.me()

        if (landiDeviceWrapper.isSdkBinded) {
            listener?.onResult(true)
            return
        }

        landiDeviceWrapper.init(context)
        landiDeviceWrapper.addServiceListener(object : LandiDeviceWrapper.ServiceReadyListener {
            override fun onReady(version: String?) {
                try {
                    // An exception from register is caught and reported as false instead of
                    // propagating to the caller.
                    landiDeviceWrapper.register(true)
                    listener?.onResult(true)
                } catch (e: Exception) {
                    listener?.onResult(false)
                }
            }

            override fun onError() {
                listener?.onResult(false)
            }
        })
        landiDeviceWrapper.bindService()
    }

    /**
     * Suspends the caller until init reports a result, then resumes with the wrapper on success or
     * null on failure; an already bound wrapper resumes immediately without calling init.
     */
    private suspend fun getInstance(context: Context): LandiDeviceWrapper? =
        suspendCoroutine { continuation ->
            val landiDeviceWrapper = LandiDeviceWrapper.me()

            if (landiDeviceWrapper.isSdkBinded) {
                continuation.resume(landiDeviceWrapper)
                return@suspendCoroutine
            }

            init(context = context, object : InitListener {
                override fun onResult(success: Boolean) {
                    if (success) {
                        continuation.resume(landiDeviceWrapper)
                    } else {
                        continuation.resume(null)
                    }
                }
            })
        }

    /**
     * This also starts binding when the wrapper is unbound, so it is not a side-effect-free check.
     */
    suspend fun isInitialized(context: Context): Boolean = getInstance(context) != null

    /**
     * Returns null either when binding fails or when no device manager is available.
     */
    suspend fun getDeviceInfo(context: Context): DeviceInfo? =
        getDeviceManager(context)?.deviceInfo

    suspend fun getDeviceManager(context: Context): UDeviceManager? =
        getInstance(context)?.deviceManager

    suspend fun getScanner(context: Context, cameraId: Int): UScanner? =
        getInstance(context)?.getScanner(cameraId)

    suspend fun getPrinter(context: Context): UPrinter? =
        getInstance(context)?.printer

    suspend fun getLed(context: Context, deviceName: String): ULed? =
        getInstance(context)?.getLed(deviceName)

    suspend fun getBeeper(context: Context): UBeeper? =
        getInstance(context)?.beeper

    suspend fun getRFReader(context: Context, deviceName: String): URFReader? =
        getInstance(context)?.getRFReader(deviceName)

    suspend fun getWifiDockPort(context: Context, portName: String): UDockPort? =
        getInstance(context)?.getWifiDockPort(portName)

    suspend fun getPinPad(
        context: Context,
        kapId: KAPId,
        keySystem: Int,
        deviceName: String
    ): UPinpad? =
        getInstance(context)?.getPinpad(kapId, keySystem, deviceName)

    /**
     * A fun interface, so a listener can be passed as a lambda.
     */
    fun interface InitListener {
        fun onResult(success: Boolean)
    }
}
