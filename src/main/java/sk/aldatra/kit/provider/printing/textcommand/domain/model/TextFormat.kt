/*
 * Styling for each text in a text command; the defaults are font size 18, not bold, left-aligned
 * and not indented.
 */
package sk.aldatra.kit.provider.printing.textcommand.domain.model

data class TextFormat(
    val fontSize: Int = 18,
    val bold: Boolean = false,
    val alignment: TextAlignment = TextAlignment.LEFT,
    val isLeftIndented: Boolean = false
)
