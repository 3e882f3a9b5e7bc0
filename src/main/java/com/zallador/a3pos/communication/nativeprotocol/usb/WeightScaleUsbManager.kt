/*
 * Takes one weight reading from a USB serial scale. measure opens the port on an IO thread and
 * asks for a status; only when the scale answers READY does it send the measure command and check
 * a fixed 15-byte reply. The port is closed on both paths. The result then goes to
 * listener.onFinish on the main thread, after onStart has been called. A reply must pass framing
 * and XOR checksum checks before its status bytes and seven weight characters are read.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb

import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents
import com.zallador.a3pos.communication.fiscal.BNPOperationResult
import com.zallador.a3pos.communication.nativeprotocol.model.ScaleWeightResult
import com.zallador.a3pos.communication.nativeprotocol.usb.byte_.CommunicationByte
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncOpenWeightScaleWithDefaultValues
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncReadBytes
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncReadFistByte
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.syncWrite
import com.zallador.a3pos.communication.nativeprotocol.usb.result.FirstByteResult
import com.felhr.usbserial.UsbSerialDevice
import kotlin.experimental.xor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeightScaleUsbManager {
    /**
     * A null device calls onFinish(null) without onStart; otherwise onStart fires first and
     * onFinish follows asynchronously.
     */
    fun measure(usbSerialDevice: UsbSerialDevice?, listener: BNPIServiceEvents) {
        if (usbSerialDevice == null) {
            listener.onFinish(null)
            return
        }
        listener.onStart()
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                usbSerialDevice.syncOpenWeightScaleWithDefaultValues()

                val status = usbSerialDevice.getStatus()

                // Any status other than READY closes the port and returns that status with no
                // weight.
                if (status != ScaleWeightResult.Status.READY) {
                    usbSerialDevice.syncClose()
                    return@withContext ScaleWeightResult(status)
                }

                val weightResult = usbSerialDevice.getWeightDataResult()

                usbSerialDevice.syncClose()

                weightResult
            }
            // This runs back on Dispatchers.Main, so the listener's onFinish is called on the main
            // thread.
            BNPOperationResult<ScaleWeightResult>().apply {
                Result = result
                listener.onFinish(this)
            }
        }
    }

    private fun UsbSerialDevice.getStatus(): ScaleWeightResult.Status {
        syncWrite(CommunicationByte.DETECTION_INIT)

        // Only the idle byte yields READY; the busy byte, any other byte, a timeout or an invalid
        // read all map to NOT_READY.
        return when(val firstByteResult = syncReadFistByte()) {
            is FirstByteResult.ByteResult -> when(firstByteResult.byte) {
                CommunicationByte.CAS_WEIGHT_SCALE_IDLE -> ScaleWeightResult.Status.READY
                CommunicationByte.CAS_WEIGHT_SCALE_BUSY -> ScaleWeightResult.Status.NOT_READY
                else -> ScaleWeightResult.Status.NOT_READY
            }
            FirstByteResult.Timeout, FirstByteResult.Invalid -> ScaleWeightResult.Status.NOT_READY
        }
    }

    private fun UsbSerialDevice.getWeightDataResult(): ScaleWeightResult {
        syncWrite(CommunicationByte.CAS_WEIGHT_SCALE_MEASURE)
        val weightDataOutBuffer = syncReadBytes(MEASURE_BYTE_ARRAY_SIZE)

        // The first failing check picks the status, in this order: length, framing bytes at 0, 1,
        // 13 and 14, checksum at 12, then the overload and stability flags. So a bad checksum
        // reports RESPONSE_ERROR even when byte 3 would signal overload.
        return when {
            weightDataOutBuffer.size != MEASURE_BYTE_ARRAY_SIZE -> ScaleWeightResult(ScaleWeightResult.Status.NO_RESPONSE)
            weightDataOutBuffer[0] != 0x01.toByte() -> ScaleWeightResult(ScaleWeightResult.Status.RESPONSE_ERROR)
            weightDataOutBuffer[1] != 0x02.toByte() -> ScaleWeightResult(ScaleWeightResult.Status.RESPONSE_ERROR)
            weightDataOutBuffer[13] != 0x03.toByte() -> ScaleWeightResult(ScaleWeightResult.Status.RESPONSE_ERROR)
            weightDataOutBuffer[14] != 0x04.toByte() -> ScaleWeightResult(ScaleWeightResult.Status.RESPONSE_ERROR)
            weightDataOutBuffer[12] != getLrcS(weightDataOutBuffer) -> ScaleWeightResult(ScaleWeightResult.Status.RESPONSE_ERROR)
            weightDataOutBuffer[3] == 0x46.toByte() -> ScaleWeightResult(ScaleWeightResult.Status.OVERLOADED)
            weightDataOutBuffer[2] != 0x53.toByte() -> ScaleWeightResult(ScaleWeightResult.Status.NOT_STABLE)
            else -> ScaleWeightResult(ScaleWeightResult.Status.SUCCESS, getWeightFromBuffer(weightDataOutBuffer))
        }
    }

    /**
     * Bytes 3 through 9 are formatted as characters into one seven-character string and parsed as
     * a Double; a NumberFormatException leaves the weight null.
     */
    private fun getWeightFromBuffer(weightDataOutBuffer: List<Byte>): Double? {
        var weight: Double? = null
        try {
            val weightAsString = String.format("%c%c%c%c%c%c%c", weightDataOutBuffer[3], weightDataOutBuffer[4], weightDataOutBuffer[5], weightDataOutBuffer[6], weightDataOutBuffer[7], weightDataOutBuffer[8], weightDataOutBuffer[9])
            weight = weightAsString.toDouble()
        } catch (e: NumberFormatException) {
            // unparsable weight characters leave the weight null
        }
        return weight
    }

    /**
     * XORs bytes 2 through 11, the ten bytes between the header and the checksum slot; for
     * example, 0x01 and 0x03 with the rest zero give 0x02.
     */
    private fun getLrcS(data: List<Byte>): Byte {
        var lrc = 0.toByte()
        for (i in 2..11) {
            lrc = lrc xor data[i]
        }
        return lrc
    }
}

/**
 * Expected reply length; a read returning any other size becomes NO_RESPONSE.
 */
private const val MEASURE_BYTE_ARRAY_SIZE = 15
