/*
 * Describes one line split into two columns, each a full TextLineCommand with its own text and
 * format.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintObjectType

@Serializable
@SerialName("TWO_COLUMN_LINE")
internal class TwoColumnLineCommand(
    val firstTextLine: TextLineCommand,
    val secondTextLine: TextLineCommand
): PrintCommand() {
    /**
     * A fixed tag that does not depend on the two nested lines.
     */
    override val printObjectType: PrintObjectType = PrintObjectType.TWO_COLUMN_LINE
}
