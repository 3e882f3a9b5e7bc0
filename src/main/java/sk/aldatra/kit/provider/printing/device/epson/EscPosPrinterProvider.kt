/*
 * Turns document elements into ESC/POS byte sequences and pushes each one through the abstract
 * sendEscPosData, which a concrete subclass implements to reach the device. The elements handled
 * are text, two-column and divider lines, QR codes, barcodes, bitmaps, drawer signals and the end
 * of a ticket. The mutable printerType picks per-model behaviour: the line width used for padding
 * and dividers, and a hand-built barcode command for GC097. Styled text is sent as style config
 * bytes, then the text, then a line feed, so the order of handler calls is the printed order.
 * Large images are sent in 1024-byte chunks with short pauses.
 */
package sk.aldatra.kit.provider.printing.device.epson

import android.content.Context

import com.github.anastaciocintra.escpos.EscPos
import com.github.anastaciocintra.escpos.EscPosConst
import com.github.anastaciocintra.escpos.Style
import com.github.anastaciocintra.escpos.barcode.BarCode
import com.github.anastaciocintra.escpos.barcode.QRCode

import java.io.ByteArrayOutputStream

import sk.aldatra.kit.provider.printing.OpenDrawerSignalType
import sk.aldatra.kit.provider.printing.device.epson.EpsonPrintImageUtils.bitmapToBytes
import sk.aldatra.kit.provider.printing.device.epson.EpsonUtils.replaceTransparencyWithWhite
import sk.aldatra.kit.provider.printing.device.epson.EpsonUtils.toBitmap
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.objects.BarcodeObject
import sk.aldatra.printing.printing.models.objects.BitmapObject
import sk.aldatra.printing.printing.models.objects.QRCodeObject
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

/**
 * Chunk limit used only by sendImageByteArray; other data is sent in one call.
 */
private const val MAX_BYTEARRAY_WRITE_SIZE = 1024

internal abstract class EscPosPrinterProvider : PrinterProvider {

    /**
     * Changing this after construction switches line width, code-page bytes and barcode encoding
     * for all later calls.
     */
    var printerType = PrinterType.DEFAULT
        set(value) { field = value }

    /**
     * Single output path: every handler below ends by handing its bytes to this method.
     */
    abstract fun sendEscPosData(data: ByteArray)

    override fun openDrawer(context: Context, type: OpenDrawerSignalType) {
        sendEscPosData(EpsonUtils.getOpenDrawerCommandByteArray(type))
    }

    fun handleBitmapObject(bitmapObject: BitmapObject) {
        bitmapObject.encodedBitmapBytes?.let {
            // The return exits handleBitmapObject itself, because let is inline, so a bitmap that
            // cannot be decoded prints nothing; null encoded bytes also print nothing.
            val bitmap = it.toBitmap() ?: return
            val bitmapByteArray = bitmapToBytes(bitmap
                .replaceTransparencyWithWhite(), false)
            sendImageByteArray(bitmapByteArray)
            // Recycled only after its bytes are fully sent.
            bitmap.recycle()
        }
    }

    fun handleSetCP() {
        val bytes = when (printerType) {
            PrinterType.GC097 -> byteArrayOf(
            )
            else -> byteArrayOf(
            )
        }
        sendEscPosData(bytes)
    }

    /**
     * Builds exactly 8 bytes: five line feeds (indices 0 to 4) push the paper past the cutter,
     * then GS V with the full-cut mode.
     */
    fun handleEndTicket() {
        val bytes = ByteArray(8)

        val endOfPageByte = 10.toByte()
        var currentIndex = 0
        for (end in 0..4) {
            bytes[currentIndex++] = endOfPageByte
        }

        bytes[currentIndex++] = 0x1D
        bytes[currentIndex++] = 0x56
        bytes[currentIndex] = EscPos.CutMode.FULL.value.toByte()

        sendEscPosData(bytes)
    }

    fun handleTextLine(textLine: TextLine): Boolean {
        // An empty text still takes up a row, printed as one blank line; the method returns true
        // on both paths.
        if (textLine.text.isEmpty()) {
            handleLineFeedObject(1)
            return true
        }
        val escPosStyle = Style()

        // Any alignment other than LEFT or RIGHT is centred.
        when (textLine.textFormat.printAlignment) {
            PrintAlignment.LEFT -> escPosStyle.setJustification(EscPosConst.Justification.Left_Default)
            PrintAlignment.RIGHT -> escPosStyle.setJustification(EscPosConst.Justification.Right)
            else -> escPosStyle.setJustification(EscPosConst.Justification.Center)
        }

        escPosStyle.setBold(textLine.textFormat.isBold)

        // Style bytes must go before the text so that alignment and bold apply to it.
        sendEscPosData(escPosStyle.configBytes)
        sendEscPosData(textLine.text.toByteArray(charset("")))
        sendEscPosData(byteArrayOf(10))

        return true
    }

    fun handleDivisionLine() {
        var text = ""
        // Fills one full printer line, for example 42 dashes for DEFAULT.
        for (i in 1..printerType.maxCharacterCount) {
            text = text.plus("-")
        }

        sendEscPosData(text.toByteArray())
        sendEscPosData(byteArrayOf(10))
    }

    fun handleLineFeedObject(count: Int) {
        // A count of 0 sends an empty array, and a negative count makes ByteArray throw
        // NegativeArraySizeException.
        val bytes = ByteArray(count)
        val endOfPageByte = 10.toByte()
        for (end in 1..count) {
            bytes[end - 1] = endOfPageByte
        }
        sendEscPosData(bytes)
    }

    fun handleQRCodeObject(qrCodeObject: QRCodeObject) {
        val qrCode = QRCode()
        // Fixed module size 7; after the code, two line feeds separate it from the next element.
        qrCode.setSize(7)

        when (qrCodeObject.printAlignment) {
            PrintAlignment.LEFT -> {
                qrCode.setJustification(EscPosConst.Justification.Left_Default)
            }
            PrintAlignment.RIGHT -> {
                qrCode.setJustification(EscPosConst.Justification.Right)
            }
            else -> {
                qrCode.setJustification(EscPosConst.Justification.Center)
            }
        }
        val bytes = qrCode.getBytes(qrCodeObject.value)
        sendEscPosData(bytes)
        handleLineFeedObject(2)
    }

    fun handleBarcodeObject(barcodeObject: BarcodeObject) {
        val barcode = BarCode()

        when (barcodeObject.printAlignment) {
            PrintAlignment.LEFT -> {
                barcode.setJustification(EscPosConst.Justification.Left_Default)
            }
            PrintAlignment.RIGHT -> {
                barcode.setJustification(EscPosConst.Justification.Right)
            }
            else -> {
                barcode.setJustification(EscPosConst.Justification.Center)
            }
        }

        // For GC097 the justification set on barcode is not used, because getBarcodeBytes writes
        // its own centre alignment.
        val bytes = when (printerType) {
            PrinterType.GC097 -> getBarcodeBytes(barcodeObject.value)
            else -> barcode.getBytes(barcodeObject.value)
        }

        // Bytes are sent only when non-null.
        bytes?.let {
            sendEscPosData(it)
        }
    }

    fun handleTwoColumnLine(twoColumnLine: TwoColumnLine) {
        // Tabs are removed so that each remaining character counts as one column in the padding
        // arithmetic.
        val firstColumnString = twoColumnLine.firstTextLine.text.replace("\t", "")
        val secondColumnString = twoColumnLine.secondTextLine.text.replace("\t", "")

        lateinit var escPosStyle: Style
        lateinit var textToPrint: String

        // When both columns fit, spaces fill the gap so the second column ends at the line edge:
        // at width 42, "Total" (5) and "9.99" (4) get 33 spaces.
        if (firstColumnString.length + secondColumnString.length < printerType.maxCharacterCount) {
            val difference =
                printerType.maxCharacterCount - (firstColumnString.length + secondColumnString.length)
            val stringBuilder = StringBuilder(firstColumnString)

            for (i in 1..difference) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(secondColumnString)

            // The first column's bold flag alone styles the whole line.
            escPosStyle = Style().setBold(twoColumnLine.firstTextLine.textFormat.isBold)
            escPosStyle.setBold(twoColumnLine.firstTextLine.textFormat.isBold)
            textToPrint = stringBuilder.toString()
        } else {
            val stringBuilder = StringBuilder(firstColumnString)

            // Example at width 42 with columns of 50 and 5 characters: reverseDifference is 8,
            // difference is 42 - 13 = 29, so 29 spaces go between. When difference is zero or
            // below, the range is empty and the columns are joined directly.
            val reverseDifference = firstColumnString.length - printerType.maxCharacterCount
            val difference =
                printerType.maxCharacterCount - (reverseDifference + secondColumnString.length)

            for (i in 1..difference) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(secondColumnString)

            escPosStyle = Style().setBold(twoColumnLine.firstTextLine.textFormat.isBold)
            escPosStyle.setBold(twoColumnLine.firstTextLine.textFormat.isBold)
            textToPrint = stringBuilder.toString()
        }

        sendEscPosData(escPosStyle.configBytes)
        sendEscPosData(textToPrint.toByteArray(charset("")))
        sendEscPosData(byteArrayOf(10))
    }

    private fun getBarcodeBytes(data: String): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()

        byteArrayOutputStream.write(0x1D);
        // set barcode height
        byteArrayOutputStream.write(0x68);
        byteArrayOutputStream.write(0x50);
        // set barcode width
        byteArrayOutputStream.write(0x1D);
        byteArrayOutputStream.write(0x77);
        byteArrayOutputStream.write(0x46);
        // set centered
        byteArrayOutputStream.write(0x1b);
        byteArrayOutputStream.write(0x61);
        byteArrayOutputStream.write(0x31);

        // print barcode of type 0x48 with the data length
        byteArrayOutputStream.write(0x1D);
        byteArrayOutputStream.write(0x6B);
        byteArrayOutputStream.write(0x48);
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so this length byte wraps
        // for data longer than 255.
        byteArrayOutputStream.write(data.length);

        byteArrayOutputStream.write(
            data.toByteArray(),
            0,
            data.length
        );

        return byteArrayOutputStream.toByteArray()
    }

    private fun sendImageByteArray(bitmapByteArray: ByteArray) {
        if (bitmapByteArray.size <= MAX_BYTEARRAY_WRITE_SIZE) {
            sendEscPosData(bitmapByteArray)
        } else {
            // Number of chunks minus one: 2500 bytes gives 2499 / 1024 = 2, so chunks 0–1024,
            // 1024–2048 and 2048–2500 are sent. 2048 bytes gives two full chunks, since 2048 >
            // 2048 is false and the last chunk uses the array size.
            val division = (bitmapByteArray.size - 1) / MAX_BYTEARRAY_WRITE_SIZE
            var range = 0

            for (i in 0..division) {
                val start = range
                range += MAX_BYTEARRAY_WRITE_SIZE

                val data = if (bitmapByteArray.size > range) {
                    bitmapByteArray.copyOfRange(start, range)
                } else {
                    bitmapByteArray.copyOfRange(start, bitmapByteArray.size)
                }

                // short pause before each chunk
                Thread.sleep(5)
                sendEscPosData(data)
            }
        }
    }
}
