/*
 * One table row; number and type are Int here, while each ColumnAdapter<Int, Long> in Adapter
 * converts it to and from the stored Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class TableEntity(
    val id: Long,
    val group_id: Long,
    val number: Int,
    val type: Int,
    val name: String?,
    val image: String?
) {
    class Adapter(
        val numberAdapter: ColumnAdapter<Int, Long>,
        val typeAdapter: ColumnAdapter<Int, Long>
    )
}
