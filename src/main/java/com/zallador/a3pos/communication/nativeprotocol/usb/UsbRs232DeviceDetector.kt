/*
 * Works out what kind of device sits behind a USB serial link and reports it through a callback. A
 * device whose ids match the pin-pad list is reported at once, with no port I/O. Otherwise a
 * coroutine opens the port with settings chosen from the expected type, writes a detection byte on
 * the IO dispatcher, and maps the first reply byte to a type. The port is left open only when the
 * reply means ANDROID_POS or PIN_PAD; every other outcome closes it, so the caller owns an open
 * port only in those two cases.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb

import com.zallador.a3pos.communication.nativeprotocol.usb.byte_.CommunicationByte
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncOpenUsbSerialWithDefaultValues
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncOpenWeightScaleWithDefaultValues
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncReadFistByte
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncWrite
import com.zallador.a3pos.communication.nativeprotocol.usb.result.FirstByteResult
import com.felhr.usbserial.UsbSerialDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object UsbRs232DeviceDetector {

    private val log by lazy { Logging(UsbRs232DeviceDetector::class.java.simpleName) }

    @JvmStatic
    fun detectUsbRs232DeviceType(
        workingWithUsbRs232DeviceType: UsbRs232DeviceType,
        usbSerialDevice: UsbSerialDevice,
        callback: Callback
    ) {
        // The id check happens before any port is opened. On a match the callback runs
        // synchronously on the caller's thread, and the expected type passed in is ignored.
        if (UsbRs232SupportedDevices.isVerifone(usbSerialDevice)) {
            callback.onDetectionFinished(UsbRs232DeviceType.PIN_PAD)
            log { Event.Info.Verbose("detectUsbRs232DeviceType isVerifone.") }
            return
        } else {
            log { Event.Info.Verbose("detectUsbRs232DeviceType try to working with: ${workingWithUsbRs232DeviceType.name}") }
        }

        // A new scope is created for each call and is not tied to any lifecycle. The function
        // returns before detection ends. The callback runs on the main thread, because withContext
        // returns there after the IO work.
        CoroutineScope(Dispatchers.Main).launch {
            when (workingWithUsbRs232DeviceType) {
                UsbRs232DeviceType.ANDROID_POS -> {
                    usbSerialDevice.syncOpenUsbSerialWithDefaultValues()
                    detectBySendFirstByte(usbSerialDevice).also {
                        callback.onDetectionFinished(it)
                    }
                }
                // Weight-scale settings are tried first. If that probe yields UNRECOGNIZED,
                // detectBySendFirstByte has already closed the port, so it is reopened with
                // default serial settings and probed a second time. For example, a device
                // answering ANDROID_POS_READY only at default settings gets UNRECOGNIZED first,
                // then ANDROID_POS.
                UsbRs232DeviceType.UNRECOGNIZED,
                UsbRs232DeviceType.WEIGHT_SCALE -> { // In case of unrecognized device, try weight scale as first
                    usbSerialDevice.syncOpenWeightScaleWithDefaultValues()
                    detectBySendFirstByte(usbSerialDevice).also {
                        when(it) {
                            UsbRs232DeviceType.UNRECOGNIZED -> {
                                usbSerialDevice.syncOpenUsbSerialWithDefaultValues()
                                detectBySendFirstByte(usbSerialDevice).also {
                                    callback.onDetectionFinished(it)
                                }
                            }
                            else -> {
                                callback.onDetectionFinished(it)
                            }
                        }
                    }
                }


                UsbRs232DeviceType.PIN_PAD -> {
                    usbSerialDevice.syncOpenUsbSerialWithDefaultValues()
                    detectBySendFirstByte(usbSerialDevice).also {
                        callback.onDetectionFinished(it)
                    }
                }
            }
        }
    }

    /**
     * Writes DETECTION_INIT, then waits for a single reply byte. Any Exception from the write,
     * read or mapping is caught, logged and turned into UNRECOGNIZED after closing the port, so
     * callers always receive a type.
     */
    private suspend fun detectBySendFirstByte(usbSerialDevice: UsbSerialDevice): UsbRs232DeviceType {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val firstByteResultDTO = usbSerialDevice.run {

                    syncWrite(CommunicationByte.DETECTION_INIT)
                    syncReadFistByte()
                }
                when (firstByteResultDTO) {
                    FirstByteResult.Timeout -> {
                        log { Event.Info.Verbose("FirstByteResult timeout.") };
                        usbSerialDevice.syncClose();
                        UsbRs232DeviceType.UNRECOGNIZED
                    }
                    is FirstByteResult.ByteResult -> {
                        // Only ANDROID_POS and PIN_PAD replies keep the port open, so that
                        // communication can continue on it. Scale replies close it even though the
                        // type is recognized.
                        when (firstByteResultDTO.byte) {
                            CommunicationByte.ANDROID_POS_READY -> UsbRs232DeviceType.ANDROID_POS
                            CommunicationByte.PIN_PAD_READY -> UsbRs232DeviceType.PIN_PAD
                            CommunicationByte.CAS_WEIGHT_SCALE_IDLE,
                            CommunicationByte.CAS_WEIGHT_SCALE_BUSY -> {
                                usbSerialDevice.syncClose();
                                UsbRs232DeviceType.WEIGHT_SCALE
                            }
                            else -> {
                                log { Event.Info.Verbose("FirstByteResult is unknown.") }
                                usbSerialDevice.syncClose()
                                UsbRs232DeviceType.UNRECOGNIZED
                            }
                        }
                    }
                    FirstByteResult.Invalid -> {
                        log { Event.Info.Verbose("FirstByteResult is invalid.") }
                        usbSerialDevice.syncClose()
                        UsbRs232DeviceType.UNRECOGNIZED
                    }
                }
            } catch (e: Exception) {
                log { Event.Error.Verbose(e) }
                usbSerialDevice.syncClose()
                return@withContext UsbRs232DeviceType.UNRECOGNIZED
            }

        }
    }

    /**
     * Called once for each detection that completes: on the main thread for probed devices, or on
     * the caller's thread for devices matched by id.
     */
    interface Callback {
        fun onDetectionFinished(type: UsbRs232DeviceType)
    }

}
