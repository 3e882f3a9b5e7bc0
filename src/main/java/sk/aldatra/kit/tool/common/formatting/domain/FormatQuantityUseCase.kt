/*
 * Appends the unit after a space, so 2.5 and kg give 2.5 kg. A null decimalPlaces means two. The
 * default NumberFormat shows at most three fraction digits.
 */
package sk.aldatra.kit.tool.common.formatting.domain

import java.text.NumberFormat
import sk.aldatra.kit.tool.common.round

object FormatQuantityUseCase {

    operator fun invoke(
        quantity: Double,
        measureUnitName: String,
        decimalPlaces: Int? = DEFAULT_DECIMAL_PLACES,
    ): String {
        return NumberFormat.getInstance()
            .format(quantity.round(decimalPlaces ?: DEFAULT_DECIMAL_PLACES)) +
            " $measureUnitName"
    }
}
