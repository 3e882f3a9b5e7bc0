/*
 * Holds what an Epson Virtual Print request asks for: an action, optional print commands and an
 * optional drawer signal type. The custom equality compares command lists index by index, and the
 * hash is built from the same three fields, so equal values hash alike.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.printing.OpenDrawerSignalType

/**
 * Represents the meaningful content extracted from Epson Virtual Print commands.
 */
@Serializable
data class VirtualPrintRequirements(
    val action: CommandAction,
    val printCommands: List<PrintCommand>? = null,
    val openDrawerSignalType: OpenDrawerSignalType? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VirtualPrintRequirements

        if (action != other.action) return false
        // A null list never equals a non-null one; two non-null lists match only with equal sizes
        // and equal commands at every index.
        if (printCommands != other.printCommands) {
            // Fall back to comparing the commands one by one
            if (printCommands == null || other.printCommands == null) return false
            if (printCommands.size != other.printCommands.size) return false
            for (i in printCommands.indices) {
                if (printCommands[i] != other.printCommands[i]) return false
            }
        }
        return openDrawerSignalType == other.openDrawerSignalType
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        // The command hash starts at 1 and folds each command as hash*31+command hash, so a null
        // list gives 0, an empty list 1, and one command hashing to 5 gives 36.
        result = 31 * result + (printCommands?.let { commands ->
            var commandsHash = 1
            for (command in commands) {
                commandsHash = commandsHash * 31 + command.hashCode()
            }
            commandsHash
        } ?: 0)
        result = 31 * result + (openDrawerSignalType?.hashCode() ?: 0)
        return result
    }

    enum class CommandAction {
        GET_STATUS,
        INITIALISE,
        OPEN_DRAWER,
        PRINT_DATA,
    }
}
