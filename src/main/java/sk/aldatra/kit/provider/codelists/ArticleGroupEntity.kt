/*
 * Holds one articleGroupEntity row; the nested Adapter converts favorite_order between Kotlin Int
 * and stored Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

public data class ArticleGroupEntity(
  public val id: Long,
  public val name: String,
  public val favorite_order: Int,
  public val type_id: Long?,
  public val button_color: String?,
  public val image: String?,
) {
  public class Adapter(
    public val favorite_orderAdapter: ColumnAdapter<Int, Long>,
  )
}
