/*
 * Carries the thickness and height of a division line as a serializable print command.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintObjectType

@Serializable
@SerialName("DIVISION_LINE")
internal class DivisionLineCommand(val thickness: Int, val height: Int) : PrintCommand() {
    /**
     * Ties this command to the DIVISION_LINE print object type.
     */
    override val printObjectType = PrintObjectType.DIVISION_LINE
}
