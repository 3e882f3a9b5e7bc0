/*
 * Describes one barcode to print as serializable data: its width, height and text value, its
 * alignment, and the ZXing format that encodes it.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import com.google.zxing.BarcodeFormat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintObjectType

@SerialName("BARCODE")
@Serializable
class BarcodeCommand(
    val width: Int,
    val height: Int,
    val value: String,
    var printAlignment: PrintAlignment,
    val barcodeFormat: BarcodeFormat
) : PrintCommand() {
    /**
     * Fixed per class rather than passed in, so every BarcodeCommand reports BARCODE.
     */
    override val printObjectType: PrintObjectType = PrintObjectType.BARCODE
}
