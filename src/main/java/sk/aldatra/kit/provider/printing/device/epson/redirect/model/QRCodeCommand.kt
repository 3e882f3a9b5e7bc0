/*
 * Serializable QR code print command carrying height, value, ecLevel and alignment; its QR_CODE
 * serial name tags it in polymorphic PrintCommand output.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintObjectType

@Serializable
@SerialName("QR_CODE")
class QRCodeCommand(
    val height: Int,
    val value: String,
    val ecLevel: Int,
    var printAlignment: PrintAlignment,
    override val printObjectType: PrintObjectType = PrintObjectType.QR_CODE
) : PrintCommand()
