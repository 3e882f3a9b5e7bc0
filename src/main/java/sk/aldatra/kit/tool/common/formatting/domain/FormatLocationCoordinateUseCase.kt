/*
 * Turns a coordinate into text via round(6) and toString, without locale-specific separators.
 */
package sk.aldatra.kit.tool.common.formatting.domain

import sk.aldatra.kit.tool.common.round

object FormatLocationCoordinateUseCase {

    operator fun invoke(
        value: Double,
    ): String {
        return value.round(6).toString()
    }
}
