/*
 * Holds the serializable text styling for a text line command. Every field has a default, so
 * kotlinx.serialization can decode input that leaves those keys out.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintAlignment

@Serializable
class TextFormatCommand(
    val size: Int = DEFAULT_TEXT_SIZE,
    val bold: Boolean = false,
    val lineSpace: Int? = null,
    val printAlignment: PrintAlignment = DEFAULT_PRINT_ALIGNMENT
) {
    companion object {
        const val DEFAULT_TEXT_SIZE = 20
        private val DEFAULT_PRINT_ALIGNMENT = PrintAlignment.LEFT
    }
}
