/*
 * Turns a list of print commands into ESC/POS output sent over TCP to a network receipt printer,
 * and sends a drawer-open signal over a separate socket. print opens one connection, sets the code
 * page, passes each command object to a matching handle method that writes to the shared EscPos
 * instance, then feeds and cuts. The handle methods keep no state, so command order is the order
 * on paper.
 */
package sk.aldatra.kit.provider.printing.device.epson

import android.content.Context
import com.github.anastaciocintra.escpos.EscPos
import com.github.anastaciocintra.escpos.EscPosConst
import com.github.anastaciocintra.escpos.Style
import com.github.anastaciocintra.escpos.barcode.BarCode
import com.github.anastaciocintra.escpos.barcode.QRCode
import com.github.anastaciocintra.escpos.image.Bitonal
import com.github.anastaciocintra.escpos.image.BitonalOrderedDither
import com.github.anastaciocintra.escpos.image.EscPosImage
import com.github.anastaciocintra.escpos.image.RasterBitImageWrapper
import com.github.anastaciocintra.output.TcpIpOutputStream
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import sk.aldatra.kit.provider.printing.OpenDrawerSignalType
import sk.aldatra.kit.provider.printing.printing.PrintResult
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.printing.printing.models.PrintIndentation
import sk.aldatra.printing.printing.models.TextFormat
import sk.aldatra.printing.printing.models.objects.BarcodeObject
import sk.aldatra.printing.printing.models.objects.BitmapObject
import sk.aldatra.printing.printing.models.objects.LineFeed
import sk.aldatra.printing.printing.models.objects.QRCodeObject
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

/**
 * Each call to print or openDrawer opens its own connection to address and port; nothing stays
 * open between calls.
 */
class EpsonPrinterProvider(
    private val address: String,
    private val port: Int,
) : PrinterProvider {

    private val log by lazy { Logging("EpsonPrinterProvider") }

    /**
     * Runs entirely on the calling thread. Errors are caught, logged and returned as a failure
     * PrintResult rather than thrown.
     */
    override fun print(printCommands: PrintCommands, context: Context): PrintResult {
        val asyncResult = AtomicReference<PrintResult>()
        val latch = CountDownLatch(1)

        try {
            TcpIpOutputStream(address, port).use { stream ->
                val escPos = EscPos(stream)
                // Set before any text is written, so every line uses the CP852 Latin-2 code page.
                escPos.setCharacterCodeTable(EscPos.CharacterCodeTable.CP852_Latin2)

                // Handle PrintObject
                for (printObject in printCommands) {
                    // Command types not matched here are skipped without output.
                    when (printObject) {
                        is BitmapObject -> handleBitmapObject(escPos, printObject)
                        is TextLine -> handleTextLine(escPos, printObject)
                        is DivisionLine -> handleDivisionLine(escPos)
                        is QRCodeObject -> handleQRCodeObject(escPos, printObject)
                        is BarcodeObject -> handleBarcodeObject(escPos, printObject)
                        is LineFeed -> handleLineFeedObject(escPos, printObject)
                        is TwoColumnLine -> handleTwoColumnLine(escPos, printObject)
                    }
                }

                // Five blank lines are fed after the last object, then a full cut ends the
                // receipt.
                escPos.feed(5).cut(EscPos.CutMode.FULL)
                escPos.close()

                asyncResult.set(PrintResult.success())
                latch.countDown()
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to print.") }
            asyncResult.set(PrintResult.failure(PrintingException(e.message)))
            latch.countDown()
        }
        // Both the success path and the catch path count the latch down before this point, so
        // await returns at once.
        latch.await()
        return asyncResult.get()
    }

    override fun openDrawer(context: Context, type: OpenDrawerSignalType) {
        val latch = CountDownLatch(1)
        try {

            // The socket work runs on a new thread while the caller waits on the latch; the worker
            // counts it down whether the write succeeds or fails.
            Thread {
                val socket = Socket()
                try {
                    // The connect timeout is 500 ms, so an unreachable host makes the worker log a
                    // failure after about half a second.
                    socket.connect(InetSocketAddress(address, port), 500)
                    socket.soTimeout = 500
                    socket.getOutputStream().also {
                        val dataOutStream = DataOutputStream(it)
                        dataOutStream.write(EpsonUtils.getOpenDrawerCommandByteArray(type))
                        dataOutStream.flush()
                    }
                    socket.close()
                    latch.countDown()
                } catch (e: Exception) {
                    log { Event.Error.Critical(e, "Failed to open drawer.") }
                    socket.close()
                    latch.countDown()
                }
            }.start()
        } catch (e: Exception) {
            // Covers failure to create or start the thread; releasing the latch keeps await from
            // blocking forever.
            log { Event.Error.Critical(e, "Failed to open drawer.") }
            latch.countDown()
        }
        latch.await()
    }

    override fun errorCodeToPrintingException(errorCode: Int): PrintingException {
        TODO("Not yet implemented")
    }

    /**
     * Prints only when encodedBitmapBytes is non-null and toBitmap yields a bitmap; otherwise
     * nothing is written for this object.
     */
    private fun handleBitmapObject(escPos: EscPos, bitmapObject: BitmapObject) {
        val imageWrapper = RasterBitImageWrapper()

        // Any alignment other than LEFT or RIGHT, null included, centers the image; the text, QR
        // and barcode handlers map alignment the same way.
        when (bitmapObject.printAlignment) {
            PrintAlignment.LEFT -> imageWrapper.setJustification(EscPosConst.Justification.Left_Default)
            PrintAlignment.RIGHT -> imageWrapper.setJustification(EscPosConst.Justification.Right)
            else -> imageWrapper.setJustification(EscPosConst.Justification.Center)
        }

        // Ordered dithering reduces the picture to black and white dots for the raster image
        // command.
        val algorithm: Bitonal = BitonalOrderedDither()

        with(EpsonUtils) {
            bitmapObject.encodedBitmapBytes?.toBitmap()?.let { originalBitmap ->
                val escPosImage = EscPosImage(
                    EpsonPrintImage(originalBitmap.replaceTransparencyWithWhite()),
                    algorithm,
                )
                escPos.write(imageWrapper, escPosImage)
                // Recycled right after the write; the bitmap must not be used after this point.
                originalBitmap.recycle()
            }
        }
    }

    private fun handleTextLine(escPos: EscPos, textLine: TextLine) {
        val style = textLine.textFormat.toEpsonStyle()
        when (textLine.textFormat.printAlignment) {
            PrintAlignment.LEFT -> style.setJustification(EscPosConst.Justification.Left_Default)
            PrintAlignment.RIGHT -> style.setJustification(EscPosConst.Justification.Right)
            else -> style.setJustification(EscPosConst.Justification.Center)
        }
        style.setBold(textLine.textFormat.isBold)
        // Indentation spaces come before the text, e.g. MEDIUM with "Total" writes four spaces,
        // then Total.
        escPos.writeLF(style, textLine.textFormat.toIndentation() + textLine.text)
    }

    /**
     * HEADER keeps normal width and doubles the height; BODY and a null style use normal size.
     */
    private fun TextFormat.toEpsonStyle(): Style {
        return when (this.style) {
            TextFormat.Style.HEADER -> {
                Style().setFontSize(Style.FontSize._1, Style.FontSize._2)
            }

            TextFormat.Style.BODY,
            null,
            -> {
                Style().setFontSize(Style.FontSize._1, Style.FontSize._1)
            }
        }
    }

    private fun handleDivisionLine(escPos: EscPos) {
        var result = ""
        // 1 until 42 runs 41 times, so the divider is 41 dashes.
        for (i in 1 until MAX_CHARACTERS_COUNT) {
            result += "-"
        }
        escPos.writeLF(result)
    }

    /**
     * Only the first line's size and bold are applied to the joined text; the second line's format
     * and any alignment are unused. Tabs are removed before lengths are counted.
     */
    private fun handleTwoColumnLine(escPos: EscPos, twoColumnLine: TwoColumnLine) {
        val textLine1 = twoColumnLine.firstTextLine.text.replace("\t", "")
        val textLine2 = twoColumnLine.secondTextLine.text.replace("\t", "")
        // When both texts fit, spaces fill the gap so the row is exactly MAX_CHARACTERS_COUNT
        // long, e.g. 10 and 8 characters get 24 spaces.
        if (textLine1.length + textLine2.length < MAX_CHARACTERS_COUNT) {
            val newTextLine = StringBuilder(textLine1) // FIRST PART
            val emptyPlaceCount = MAX_CHARACTERS_COUNT - (textLine1.length + textLine2.length)
            (1..emptyPlaceCount).forEach { _ ->
                newTextLine.append(" ")
            }
            newTextLine.append(textLine2) // SECOND PART
            escPos.writeLF(
                twoColumnLine.firstTextLine.textFormat.toEpsonStyle()
                    .setBold(twoColumnLine.firstTextLine.textFormat.isBold),
                newTextLine.toString(),
            )
        } else {
            val newTextLine = StringBuilder(textLine1) // FIRST PART
            // Padding here is 84 minus both lengths, so the string totals 84, twice
            // MAX_CHARACTERS_COUNT: 30 and 20 characters get 34 spaces, a total of exactly 42 gets
            // 42, and above 84 the range is empty and nothing is added.
            val emptyPlaceCount =
                MAX_CHARACTERS_COUNT - (textLine1.length - MAX_CHARACTERS_COUNT + textLine2.length)
            (1..emptyPlaceCount).forEach { _ ->
                newTextLine.append(" ")
            }
            newTextLine.append(textLine2) // SECOND PART
            escPos.writeLF(
                twoColumnLine.firstTextLine.textFormat.toEpsonStyle()
                    .setBold(twoColumnLine.firstTextLine.textFormat.isBold),
                newTextLine.toString(),
            )
        }
    }

    /**
     * SMALL gives 2 leading spaces, MEDIUM 4, LARGE 6, anything else, null included, 0.
     */
    private fun TextFormat.toIndentation(): String {
        return " ".repeat(
            when (printIndentation) {
                PrintIndentation.SMALL -> 2
                PrintIndentation.MEDIUM -> 4
                PrintIndentation.LARGE -> 6
                else -> 0
            },
        )
    }

    private fun handleLineFeedObject(escPos: EscPos, lineFeed: LineFeed) {
        escPos.feed(lineFeed.count)
    }

    /**
     * A failure while building or writing the QR code is logged and swallowed, so print continues
     * with the next object and still reports success.
     */
    private fun handleQRCodeObject(escPos: EscPos, qrCodeObject: QRCodeObject) {
        try {
            val qrCode = QRCode()
            qrCode.setSize(7)

            when (qrCodeObject.printAlignment) {
                PrintAlignment.LEFT -> qrCode.setJustification(EscPosConst.Justification.Left_Default)
                PrintAlignment.RIGHT -> qrCode.setJustification(EscPosConst.Justification.Right)
                else -> qrCode.setJustification(EscPosConst.Justification.Center)
            }

            escPos.write(qrCode, qrCodeObject.value)
            escPos.feed(2)
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to print QR code.") }
        }
    }

    /**
     * Uses BarCode defaults; as with QR codes, errors are logged and printing continues, but no
     * feed follows.
     */
    private fun handleBarcodeObject(escPos: EscPos, barcodeObject: BarcodeObject) {
        try {
            val barCode = BarCode()

            when (barcodeObject.printAlignment) {
                PrintAlignment.LEFT -> barCode.setJustification(EscPosConst.Justification.Left_Default)
                PrintAlignment.RIGHT -> barCode.setJustification(EscPosConst.Justification.Right)
                else -> barCode.setJustification(EscPosConst.Justification.Center)
            }

            escPos.write(barCode, barcodeObject.value)
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to print barcode.") }
        }
    }
}
