/*
 * Carries a stamp string as a serializable print command of the PLACEHOLDER object type.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintObjectType

/**
 * Encoded and decoded under the serial name PLACEHOLDER.
 */
@Serializable
@SerialName("PLACEHOLDER")
internal class PlaceholderCommand(
    val stamp: String
) : PrintCommand() {
    override val printObjectType = PrintObjectType.PLACEHOLDER
}
