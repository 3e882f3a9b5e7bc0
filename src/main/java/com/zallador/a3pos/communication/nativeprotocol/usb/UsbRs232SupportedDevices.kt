/*
 * Holds known USB vendor and product id pairs and answers two questions: whether a device is
 * supported, and whether it is a pin pad. isDeviceCompatible searches both lists for a platform
 * UsbDevice. isVerifone searches only the pin-pad list for a serial device. A null device yields
 * false. Matching compares ids only, never names.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb

import android.hardware.usb.UsbDevice
import com.felhr.usbserial.UsbSerialDevice

object UsbRs232SupportedDevices {

    /**
     * Ids here are written in decimal and the pin-pad list uses hex. Comparison is numeric, so
     * 1027 and 0x403 are equal.
     */
    private val usbRs232UartCompatibleConvertersDeviceList = listOf(
        Device("USB-Serial Controller", 8963, 1659),
        Device("FT231X USB UART", 24597, 1027),
        Device("FT232R USB UART", 24577, 1027),
        Device("CP2102", 60000, 4292),
    )

    private val pinPadCompatibleUsbDeviceList = listOf(
        Device("Trident USB Device 1.1", 0x218, 0x11CA), //Trident USB device
        Device("Trident USB Device 1.1", 0x222, 0x11CA), //Trident USB device
        Device("T6 USB-C", 0x3101, 0x2962),
    )

    fun isDeviceCompatible(device: UsbDevice?): Boolean {
        if (device == null) return false

        // Builds a new combined list on each call; any stops at the first entry whose ids match.
        val supportedUsbDevices = usbRs232UartCompatibleConvertersDeviceList + pinPadCompatibleUsbDeviceList

        return supportedUsbDevices.any { it.equalsUsbDevice(device) }
    }

    fun isVerifone(device: UsbSerialDevice?): Boolean {
        if (device == null) return false
        return pinPadCompatibleUsbDeviceList.any { it.equalsUsbDevice(device) }
    }

    /**
     * The name is purely descriptive. Two overloads exist because UsbDevice exposes productId and
     * vendorId, while UsbSerialDevice exposes pid and vid.
     */
    private data class Device(val name: String, val productId: Int, val vendorId: Int) {

        fun equalsUsbDevice(usbDevice: UsbDevice): Boolean {
            return productId == usbDevice.productId && vendorId == usbDevice.vendorId
        }
        fun equalsUsbDevice(usbSerialDevice: UsbSerialDevice): Boolean {
            return productId == usbSerialDevice.pid && vendorId == usbSerialDevice.vid
        }

    }

}
