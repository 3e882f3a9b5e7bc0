/*
 * Defines a serializable print object that carries only a stamp string and always reports its type
 * as PLACEHOLDER.
 */
package sk.aldatra.printing.printing.models.`object`

import java.io.Serializable

import sk.aldatra.printing.printing.models.PrintObject
import sk.aldatra.printing.printing.models.PrintObjectType

class PlaceholderObject(
    val stamp: String,
) : PrintObject(), Serializable {

    override fun getPrintObjectType(): PrintObjectType {
        return PrintObjectType.PLACEHOLDER
    }
}
