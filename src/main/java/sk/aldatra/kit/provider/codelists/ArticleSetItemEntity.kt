/*
 * One article set item row with quantity; Adapter maps article_group_number between Int and stored
 * Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class ArticleSetItemEntity(
    val article_plu: String?,
    val article_group_number: Int?,
    val quantity: Double,
    val article_set_id: Long
) {
    class Adapter(
        val article_group_numberAdapter: ColumnAdapter<Int, Long>
    )
}
