/*
 * Describes one printable text line as a serializable PrintCommand, pairing its string with a
 * TextFormatCommand.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintObjectType

/**
 * The serial name "TEXT_LINE" identifies this subtype when serialized.
 */
@Serializable
@SerialName("TEXT_LINE")
internal class TextLineCommand(
    val text: String,
    val textFormat: TextFormatCommand
) : PrintCommand() {
    override val printObjectType: PrintObjectType = PrintObjectType.TEXT_LINE
}
