/*
 * Holds one VAT group row with an index, validity instants and a value; its Adapter converts these
 * to stored Long and String column types.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class VatGroupEntity(
    val id: Long,
    val vat_index: Int,
    val valid_from: Instant,
    val valid_to: Instant,
    val value_: Double
) {
    class Adapter(
        val vat_indexAdapter: ColumnAdapter<Int, Long>,
        val valid_fromAdapter: ColumnAdapter<Instant, String>,
        val valid_toAdapter: ColumnAdapter<Instant, String>
    )
}
