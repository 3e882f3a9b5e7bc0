/*
 * Value key built from EAN, PLU and price. As a data class, it compares price with
 * BigDecimal.equals, so 1.0 and 1.00 are different keys.
 */
package sk.aldatra.documents

import java.math.BigDecimal

data class InspectionProductMapKey(
    val ean: String,
    val plu: String,
    val price: BigDecimal
)
