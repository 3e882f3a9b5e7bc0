/*
 * Shorthand functions that wrap each TextCommand variant and pass it to add, returning the builder
 * so calls can chain.
 */
package sk.aldatra.kit.provider.printing.textcommand.domain.builder

import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextFormat

fun TextCommandsBuilder.oneColumnLine(
  column: String,
  format: TextFormat
): TextCommandsBuilder {
  return add(
    TextCommand.OneColumnLine(
      text = column,
      textFormat = format
    )
  )
}

fun TextCommandsBuilder.twoColumnLine(
  firstColumn: String,
  secondColumn: String,
  firstColumnFormat: TextFormat,
  secondColumnFormat: TextFormat,
  isLeftIndented: Boolean = false
): TextCommandsBuilder {
  // isLeftIndented always replaces the first column's own indent flag through copy, and the
  // default false clears a flag set in firstColumnFormat. The second column's format is used as
  // given.
  return add(
    TextCommand.TwoColumnLine(
      firstText = firstColumn,
      secondText = secondColumn,
      firstTextFormat = firstColumnFormat.copy(isLeftIndented = isLeftIndented),
      secondTextFormat = secondColumnFormat
    )
  )
}

fun TextCommandsBuilder.divisionLine(): TextCommandsBuilder {
  // DivisionLine is one shared object, so every division line added is the same instance.
  return add(command = TextCommand.DivisionLine)
}
