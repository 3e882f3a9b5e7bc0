/*
 * Opens a USB serial device at a fixed baud rate with 8 data bits, 1 stop bit, no parity and no
 * flow control, writes single protocol bytes, and reads either one leading byte or an exact number
 * of bytes before a deadline. Both readers loop over short blocking reads and check a fresh
 * TimeHelper before each one. Because of that, the deadline runs from the first check and is only
 * tested between reads. Opening closes any session that is already open, so it can be called again
 * on the same device.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb.extensions

import com.zallador.a3pos.communication.nativeprotocol.usb.byte_.CommunicationByte
import com.zallador.a3pos.communication.nativeprotocol.usb.helper.TimeHelper
import com.zallador.a3pos.communication.nativeprotocol.usb.result.FirstByteResult
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface

private const val BAUD_RATE_230400 = 230400
private const val BAUD_RATE_115200 = 115200
private const val DEFAULT_BAUD_RATE = 9600

/**
 * Each poll gives syncRead this many milliseconds, so a read loop can run past its total deadline
 * by about one poll.
 */
private const val INNER_READ_TIMEOUT = 300
private const val TOTAL_READ_TIMEOUT = 5000

fun UsbSerialDevice.syncOpenUsbSerialWithDefaultValues() {
    syncOpenWithDefaultValues(BAUD_RATE_115200)
}

fun UsbSerialDevice.syncOpenWeightScaleWithDefaultValues() {
    syncOpenWithDefaultValues(DEFAULT_BAUD_RATE)
}

private fun UsbSerialDevice.syncOpenWithDefaultValues(baudrate: Int) {
    if (isOpen()) {
        syncClose()
    }
    // Line settings are applied only after syncOpen returns true; if opening fails, nothing is set
    // and the caller is not told.
    if (syncOpen()) {
        setBaudRate(baudrate)
        setDataBits(UsbSerialInterface.DATA_BITS_8)
        setStopBits(UsbSerialInterface.STOP_BITS_1)
        setParity(UsbSerialInterface.PARITY_NONE)
        setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)
    }
}

fun UsbSerialDevice.syncWrite(byte: CommunicationByte, timeout: Int = 0): Int {
    return syncWrite(byteArrayOf(byte.value), timeout)
}

fun UsbSerialDevice.syncReadFistByte(timeout: Int = TOTAL_READ_TIMEOUT): FirstByteResult {
    val helper = TimeHelper(timeout)
    val bytes = mutableListOf<Byte>()
    while (bytes.isEmpty()) {
        if (helper.shouldQuitReading()) {
            return FirstByteResult.Timeout
        }

        val buffer = ByteArray(1)
        val readSize = syncRead(buffer, INNER_READ_TIMEOUT)
        for (i in 0 until readSize) {
            bytes.add(buffer[i])
        }
    }
    return bytes.firstOrNull()?.let {
        FirstByteResult.ByteResult(CommunicationByte.fromByteValue(it))
    } ?: FirstByteResult.Invalid
}

fun UsbSerialDevice.syncReadBytes(size: Int, timeout: Int = TOTAL_READ_TIMEOUT): List<Byte> {
    val helper = TimeHelper(timeout)
    val bytes = mutableListOf<Byte>()
    // A zero size returns an empty list at once. On timeout, any bytes gathered so far are dropped
    // and an empty list is returned.
    while (bytes.size != size) {
        if (helper.shouldQuitReading()) {
            return emptyList()
        }

        // Read only the bytes still missing so the total never overshoots the requested size
        val buffer = ByteArray(size - bytes.size)
        val readSize = syncRead(buffer, INNER_READ_TIMEOUT)
        for (i in 0 until readSize) {
            bytes.add(buffer[i])
        }
    }
    return bytes
}
