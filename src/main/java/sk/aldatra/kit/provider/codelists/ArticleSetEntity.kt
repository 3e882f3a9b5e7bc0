/*
 * One article set level row; Adapter converts level_order between Int and the stored Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class ArticleSetEntity(
    val id: Long,
    val level_order: Int,
    val level_name: String,
    val article_id: Long
) {
    class Adapter(
        val level_orderAdapter: ColumnAdapter<Int, Long>
    )
}
