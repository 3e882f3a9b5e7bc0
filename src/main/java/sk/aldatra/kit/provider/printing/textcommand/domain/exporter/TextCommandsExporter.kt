package sk.aldatra.kit.provider.printing.textcommand.domain.exporter

import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand

/**
 * Implementations own the layout, because the commands carry no line width.
 */
interface TextCommandsExporter {

    /**
     * Converts [TextCommand] to a list of strings, which represent lines to print.
     */
    fun export(commands: List<TextCommand>): List<String>
}
