/*
 * Carries a line feed as a serializable print command, with a repeat count and a line height.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintObjectType

/**
 * Encoded and decoded under the serial name LINE_FEED.
 */
@Serializable
@SerialName("LINE_FEED")
internal class LineFeedCommand(
    val count: Int,
    val lineHeight: Int
) : PrintCommand() {
    override val printObjectType = PrintObjectType.LINE_FEED
}
