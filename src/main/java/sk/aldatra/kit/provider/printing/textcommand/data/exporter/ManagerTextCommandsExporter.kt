/*
 * Turns a list of text commands into command strings for a manager device. An id line built from a
 * new unique UUID comes first, then an open line. After that comes one pipe-separated line per
 * command, in input order, and a close line at the end. Each text part carries the text, font
 * size, bold flag and alignment code.
 */
package sk.aldatra.kit.provider.printing.textcommand.data.exporter

import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.printing.textcommand.domain.exporter.TextCommandsExporter
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextAlignment
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextFormat
import sk.aldatra.kit.tool.common.toInt

class ManagerTextCommandsExporter(
  private val uuidProvider: UuidProvider
) : TextCommandsExporter {

  /**
   * An empty command list still yields three strings: the id line, FTOPEN30 and FTCLOSE.
   */
  override fun export(commands: List<TextCommand>): List<String> {
    return buildList {
      add("FTUID${uuidProvider.uniqueUuidString()}")
      add("FTOPEN30")
      // DivisionLine is matched as an object, so its branch calls the private no-argument
      // toManagerCommand below.
      commands.map { command ->
        when (command) {
          is TextCommand.OneColumnLine -> command.toManagerCommand()
          is TextCommand.TwoColumnLine -> command.toManagerCommand()
          is TextCommand.DivisionLine -> toManagerCommand()
        }
      }.let(::addAll)
      add("FTCLOSE")
    }
  }

  private fun TextCommand.OneColumnLine.toManagerCommand(): String {
    return "FONECOLUMNLINE|${formattedCommandPart(text, textFormat)}"
  }

  private fun TextCommand.TwoColumnLine.toManagerCommand(): String {
    return "FTWOCOLUMNTEXT|" +
      "${formattedCommandPart(firstText, firstTextFormat)}|" +
      formattedCommandPart(secondText, secondTextFormat)
  }

  private fun formattedCommandPart(text: String, format: TextFormat): String {
    // A left-indented part gets five spaces in front of its text, so "Total" becomes "     Total".
    val formattedText = if (format.isLeftIndented) "${" ".repeat(5)}$text" else text
    // Bold is written with its toInt value and alignment with the 0/1/2 code below. For example,
    // centred "Total" ends in "|1".
    return "$formattedText|${format.fontSize}|${format.bold.toInt()}|${format.alignment.value}"
  }

  /**
   * Maps LEFT to 0, CENTER to 1 and RIGHT to 2.
   */
  private val TextAlignment.value
    get() = when (this) {
      TextAlignment.LEFT -> 0
      TextAlignment.CENTER -> 1
      TextAlignment.RIGHT -> 2
    }

  /**
   * Returns the same fixed string for every division line.
   */
  private fun toManagerCommand(): String {
    return "FDIVISIONLINE%2%8"
  }
}
