/*
 * Row of a remote setting; its Adapter stores the Int type as Long and the Instant timestamp as
 * String.
 */
package sk.aldatra.kit.provider.settings.remote

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class RemoteSettingEntity(
    val name: String,
    val value_: String,
    val type: Int,
    val updated_at_utc: Instant,
    val is_locally_changed: Boolean,
) {
    class Adapter(
        val typeAdapter: ColumnAdapter<Int, Long>,
        val updated_at_utcAdapter: ColumnAdapter<Instant, String>,
    )
}
