package sk.aldatra.kit.provider.nativeprotocol.client.data.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import com.felhr.usbserial.UsbSerialDevice
import sk.aldatra.kit.tool.common.extension.usbManager
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Holds at most one serial device in usbRs232Device and updates it from USB broadcasts. An attach
 * or a search drops any held device and calls requestPermission. Only a granted permission
 * broadcast then stores a new device, through finishUsbSerialInitialization. A detach that matches
 * the held device closes and clears it. The receiver registers itself in the constructor with the
 * given context.
 */
class UsbRs232DeviceManager(context: Context) : BroadcastReceiver() {
    private val log = Logging("UsbRs232DeviceManager")

    /**
     * Null while no device is initialized: after a search or attach until permission arrives, and
     * after a matching detach. Callers of getDevice see that null.
     */
    private var usbRs232Device: UsbSerialDevice? = null

    init {
        registerUsbReceiver(context = context)
    }

    private fun registerUsbReceiver(context: Context) {
        val filter = IntentFilter().apply {
            // This custom action must match the action the permission request broadcasts with, or
            // the permission branch in onReceive never runs.
            addAction("sk.aldatra.kit.USB_PERMISSION")
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from sending these actions to this receiver.
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun getDevice(): UsbSerialDevice? {
        // The held device is opened lazily with default values on first use after initialization.
        // apply returns the same device whatever the open call does, and its result is not used
        // here.
        return usbRs232Device?.apply {
            if (!isOpen) {
                with(UsbSerialDeviceUtils) { syncOpenUsbSerialWithDefaultValues() }
            }
        }
    }

    /**
     * If we find compatible device, proceed with permission request.
     */
    fun searchForCompatibleUsbSerialDevices(context: Context) {
        log { Event.Info.Verbose("searchForCompatibleUsbSerialDevices") }
        try {
            // Closed and cleared first, so until a permission grant completes initialization,
            // getDevice returns null.
            usbRs232Device?.syncClose()
            usbRs232Device = null
            // Every entry in the device list is tested, and each compatible one gets its own
            // permission request. With two compatible devices, two grants can arrive, and the
            // later one replaces usbRs232Device. A null manager or device list skips the loop.
            context.usbManager?.deviceList?.forEach { entry ->
                val key = entry.key
                val device = entry.value
                log { Event.Info.Verbose("USB key: $key") }
                if (with(UsbSerialDeviceUtils) { device.isCompatible() }) {
                    with(UsbSerialDeviceUtils) { device.requestPermission(context) }
                } else {
                    logUnknownUsbDevice(device)
                }
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed. If syncClose throws, the null assignment is
            // skipped and the old device stays held.
            log { Event.Error.Verbose(e) }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The extra is read once for all three actions. It may be null, and each branch handles
        // that case separately.
        val device =
            intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
        log { Event.Info.Verbose("On receive: ${intent.action}") }
        // A broadcast with a null action returns without any handling.
        when (intent.action ?: return) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                log {
                    Event.Info.Verbose(
                        "ACTION_USB_ATTACHED. Device: " +
                                "${device?.deviceName}, " +
                                "ProductId: ${device?.productId}, " +
                                "VendorId: ${device?.vendorId}"
                    )
                }
                // A null or incompatible attached device is only logged, and the held device stays
                // untouched.
                if (device == null || !with(UsbSerialDeviceUtils) { device.isCompatible() }) {
                    logUnknownUsbDevice(device)
                    return
                }
                // Closes and drops any held device before asking for permission. usbRs232Device is set
                // again only after the permission broadcast reaches finishUsbSerialInitialization.
                usbRs232Device?.syncClose()
                usbRs232Device = null
                with(UsbSerialDeviceUtils) { device.requestPermission(context) }
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                try {
                    log {
                        Event.Info.Verbose(
                            "ACTION_USB_DETACHED. Device: " +
                                    "${device?.deviceName}, " +
                                    "ProductId: ${device?.productId}, " +
                                    "VendorId: ${device?.vendorId}"
                        )
                    }
                    usbRs232Device?.let {
                        // Only the held device is closed. Detaching any other USB device leaves
                        // usbRs232Device as it is.
                        if (with(UsbSerialDeviceUtils) { it.isDeviceIdentical(device) }) {
                            it.syncClose()
                            usbRs232Device = null
                            log { Event.Info.Verbose("Detached. Device: ${device?.deviceName}") }
                        }
                    }
                } catch (e: Exception) {
                    log { Event.Error.Verbose(e) }
                }
            }

            "sk.aldatra.kit.USB_PERMISSION" -> {
                if (device == null) {
                    return
                }
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                log {
                    Event.Info.Verbose(
                        "Permission granted = $granted, " +
                                "manager has permission = ${context.usbManager?.hasPermission(device)}"
                    )
                }
                // Initialization proceeds if either the broadcast reports a grant or the manager
                // already has permission, so granted=false with hasPermission true still
                // initializes. A null usbManager counts as no permission.
                if (!granted && context.usbManager?.hasPermission(device) != true) {
                    log { Event.Info.Verbose("Permission not granted. Device: ${device.deviceName}") }
                    return
                }
                finishUsbSerialInitialization(context = context, device = device)
            }
        }
    }

    private fun finishUsbSerialInitialization(
        context: Context,
        device: UsbDevice
    ) {
        log { Event.Info.All("finishUsbSerialInitialization") }
        try {
            val usbConnection: UsbDeviceConnection? = context.usbManager?.openDevice(device)
            // A null connection, or a null manager, leaves usbRs232Device unchanged, which after a
            // search or attach means null.
            if (usbConnection == null) {
                log { Event.Info.Verbose("connection null") }
                return
            }
            val usbSerialDevice = UsbSerialDevice.createUsbSerialDevice(device, usbConnection)
            if (usbSerialDevice == null) {
                log { Event.Info.Verbose("usbSerialDevice null") }
                // The connection is closed here because no serial device has taken it over.
                usbConnection.close()
                return
            }
            // The device is stored unopened, and getDevice opens it on first call. A previously
            // held device is overwritten without being closed.
            usbRs232Device = usbSerialDevice
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
        }
    }

    private fun logUnknownUsbDevice(device: UsbDevice?) {
        // A null device, possible from an attach broadcast without the extra, produces no log.
        if (device != null) {
            log {
                Event.Info.Verbose(
                    "Device not recognized. ProductId: ${device.productId}, " +
                            "VendorId: ${device.vendorId}, " +
                            "Name: ${device.deviceName}/ ${device.manufacturerName}"
                )
            }
        }
    }
}
