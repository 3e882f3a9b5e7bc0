/*
 * Collects text commands in a list in the order they are added and hands that list out on build.
 */
package sk.aldatra.kit.provider.printing.textcommand.data.builder

import sk.aldatra.kit.provider.printing.textcommand.domain.builder.TextCommandsBuilder
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand

internal class TextCommandsBuilderImpl : TextCommandsBuilder {

  private val commands = mutableListOf<TextCommand>()

  override fun add(command: TextCommand): TextCommandsBuilder = apply {
    commands.add(command)
  }

  /**
   * Returns the backing mutable list itself, so a later add on this builder also shows up in a
   * list already returned.
   */
  override fun build(): List<TextCommand> = commands
}
