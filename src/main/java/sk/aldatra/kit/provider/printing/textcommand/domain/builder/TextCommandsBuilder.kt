/*
 * Contract for collecting text commands: add returns a builder for chaining, build returns the
 * list.
 */
package sk.aldatra.kit.provider.printing.textcommand.domain.builder

import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand

interface TextCommandsBuilder {
  fun add(command: TextCommand): TextCommandsBuilder

  fun build(): List<TextCommand>
}
