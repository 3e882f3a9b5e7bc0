package sk.aldatra.kit.provider.printing.device.epson

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.Base64
import sk.aldatra.kit.provider.printing.OpenDrawerSignalType

/**
 * ESC/POS commands and status checks shared by the Epson network, USB and serial printers.
 */
internal object EpsonUtils {

    /**
     * DLE EOT 4: transmit roll paper sensor status. The printer answers with one status byte.
     */
    val printerStatusCommandByteArray: ByteArray = byteArrayOf(0x10, 0x04, 0x04)

    @JvmName("copyOfPrinterStatusCommandByteArray")
    fun getPrinterStatusCommandByteArray(): ByteArray = printerStatusCommandByteArray.copyOf()

    /**
     * ESC p m t1 t2: a pulse on drawer kick-out connector pin 2 (m = 0) or pin 5 (m = 1), on for
     * t1 x 2 ms and off for t2 x 2 ms. Signals 1 and 2 are short pulses, 3 and 4 long ones.
     */
    fun getOpenDrawerCommandByteArray(type: OpenDrawerSignalType): ByteArray = when (type) {
        OpenDrawerSignalType.SIGNAL_1 -> byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())
        OpenDrawerSignalType.SIGNAL_2 -> byteArrayOf(0x1B, 0x70, 0x01, 0x19, 0xFA.toByte())
        OpenDrawerSignalType.SIGNAL_3 -> byteArrayOf(0x1B, 0x70, 0x00, 0x32, 0xFA.toByte())
        OpenDrawerSignalType.SIGNAL_4 -> byteArrayOf(0x1B, 0x70, 0x01, 0x32, 0xFA.toByte())
    }

    /**
     * A valid status byte has bits 1 and 4 set and bits 0 and 7 clear; a failed read (-1) is not
     * valid.
     */
    fun isPrinterStatusGood(status: Byte): Boolean = isPrinterStatusGood(status.toInt() and 0xFF)

    fun isPrinterStatusGood(status: Int): Boolean = status in 0..0xFF && (status and 0x93) == 0x12

    /**
     * Bits 5 and 6 of a valid status byte report that the roll paper has ended.
     */
    fun isPaperStatusGood(status: Byte): Boolean = isPaperStatusGood(status.toInt() and 0xFF)

    fun isPaperStatusGood(status: Int): Boolean = isPrinterStatusGood(status) && (status and 0x60) == 0

    /**
     * The count bulkTransfer returned when some data moved, null when nothing did or it failed.
     */
    fun Int?.getTransferredDataLengthOrNull(): Int? = this?.takeIf { it > 0 }

    /** Decodes Base64-encoded image bytes; null when they are not an image. */
    fun String.toBitmap(): Bitmap? =
        Base64.decode(this, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /** Draws the bitmap over white, so transparent pixels print as paper instead of black. */
    fun Bitmap.replaceTransparencyWithWhite(): Bitmap {
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            drawColor(Color.WHITE)
            drawBitmap(this@replaceTransparencyWithWhite, 0f, 0f, null)
        }
        return result
    }
}
