/*
 * Serializable sealed base for print commands; each subclass reports its print object type.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintObjectType

@Serializable
sealed class PrintCommand {
    abstract val printObjectType: PrintObjectType
}
