/*
 * Carries one bitmap to print as serializable data: the image bytes held as a String, plus its
 * alignment, under the serial name "BITMAP".
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintObjectType

@SerialName("BITMAP")
@Serializable
class BitmapCommand(
    val encodedBitmapBytes: String,
    val printAlignment: PrintAlignment,
) : PrintCommand() {
    /**
     * Set here rather than taken from the constructor, so every BitmapCommand reports BITMAP.
     */
    override val printObjectType: PrintObjectType = PrintObjectType.BITMAP
}
