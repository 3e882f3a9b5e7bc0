/*
 * Models a named group that tables belong to, keyed by a Long-wrapping Id.
 */
package sk.aldatra.kit.provider.codelists.tables.data.model

import kotlin.jvm.JvmInline

data class TableGroup(
    val id: Id,
    val name: String
){
    @JvmInline
    value class Id(val value: Long)
}
