/*
 * Print object that carries only a stamp string, reports its type as PLACEHOLDER and can go
 * through Java serialization.
 */
package sk.aldatra.printing.printing.models.objects

import java.io.Serializable
import sk.aldatra.printing.printing.models.PrintObject
import sk.aldatra.printing.printing.models.PrintObjectType

class PlaceholderObject(
    val stamp: String
) : PrintObject(), Serializable {

    override fun getPrintObjectType(): PrintObjectType = PrintObjectType.PLACEHOLDER
}
