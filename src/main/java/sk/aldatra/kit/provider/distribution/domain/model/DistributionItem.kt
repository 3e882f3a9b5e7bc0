/*
 * Holds one distributed item with its name, optional measure unit, quantity, unit and total prices
 * including VAT, and a return flag that defaults to false.
 */
package sk.aldatra.kit.provider.distribution.domain.model

import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import kotlin.jvm.JvmInline

data class DistributionItem(
    val id: Id,
    val name: String,
    val measureUnit: MeasureUnit?,
    val isReturn: Boolean = false,
    val quantity: Double,
    val priceInclVat: Double,
    val priceTotalInclVat: Double,
) {
    @JvmInline
    value class Id(val value: Long)
}
