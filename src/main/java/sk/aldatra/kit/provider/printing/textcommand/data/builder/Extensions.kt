/*
 * Runs a builder block on a new builder and returns the commands the block added, in order.
 */
package sk.aldatra.kit.provider.printing.textcommand.data.builder

import sk.aldatra.kit.provider.printing.textcommand.domain.builder.TextCommandsBuilder
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand

fun buildTextCommands(block: TextCommandsBuilder.() -> Unit): List<TextCommand> {
  return TextCommandsBuilderImpl().apply { block() }.build()
}
