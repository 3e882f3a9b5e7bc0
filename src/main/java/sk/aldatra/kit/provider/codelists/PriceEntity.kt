/*
 * Models one price row as an immutable value, paired with converters for columns whose stored SQL
 * type differs from the Kotlin type.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class PriceEntity(
    val id: Long,
    val article_id: Long,
    val ean: String,
    val price_code_id: Short?,
    val price_incl_vat: Double,
    val original_price_incl_vat: Double?,
    val netto: Boolean?,
    val date_from: Instant?,
    val date_to: Instant?,
) {
    /**
     * Price codes are stored as Long and both dates as String.
     */
    class Adapter(
        val price_code_idAdapter: ColumnAdapter<Short, Long>,
        val date_fromAdapter: ColumnAdapter<Instant, String>,
        val date_toAdapter: ColumnAdapter<Instant, String>,
    )
}
