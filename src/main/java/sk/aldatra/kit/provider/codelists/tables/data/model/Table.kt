/*
 * Models a table with its number, name, image, group and a kind decoded from an integer code, and
 * gives it a serializable Long-wrapping Id.
 */
package sk.aldatra.kit.provider.codelists.tables.data.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

data class Table(
    val id: Id,
    val number: Int,
    val type: Type,
    val name: String,
    val image: String,
    val group: TableGroup
) {
    @JvmInline
    @Serializable
    value class Id(val value: Long)

    enum class Type(val id: Int) {
        REGULAR(1),
        DISPENSING_WINDOW(2),
        DELIVERY(3);

        companion object {
            fun from(id: Int): Type {
                // Unknown codes fall back to REGULAR, so from(7) returns REGULAR rather than
                // failing.
                return entries.find { it.id == id } ?: REGULAR
            }
        }
    }
}
