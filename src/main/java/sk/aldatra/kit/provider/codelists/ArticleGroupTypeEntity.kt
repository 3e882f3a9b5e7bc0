/*
 * One article group type row; Adapter converts favorite_order between Int and the stored Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class ArticleGroupTypeEntity(
    val id: Long,
    val name: String?,
    val favorite_order: Int,
    val button_color: String?
) {
    class Adapter(
        val favorite_orderAdapter: ColumnAdapter<Int, Long>
    )
}
