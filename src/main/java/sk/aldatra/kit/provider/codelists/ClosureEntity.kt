/*
 * Holds one closure row, and in its nested Adapter the column converters that a database needs for
 * fields not stored as their Kotlin type.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.closures.data.model.ClosureEntityStatus

data class ClosureEntity(
    val id: kotlin.Long,
    val number: kotlin.Long,
    val status: ClosureEntityStatus,
    val closed_at_utc: Instant?,
    val sent_to_portal_at_utc: Instant?,
    val protocol_pairing_number: kotlin.Long?
) {
    /**
     * Only status and the two timestamps need converters: status maps to a Long column and each
     * Instant to a String column.
     */
    class Adapter(
        val statusAdapter: ColumnAdapter<ClosureEntityStatus, kotlin.Long>,
        val closed_at_utcAdapter: ColumnAdapter<Instant, String>,
        val sent_to_portal_at_utcAdapter: ColumnAdapter<Instant, String>
    )
}
