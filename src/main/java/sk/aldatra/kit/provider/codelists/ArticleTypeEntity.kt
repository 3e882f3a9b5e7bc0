/*
 * Holds one article type row whose flags are Booleans. Its Adapter supplies a ColumnAdapter that
 * converts base_type between the Int property and a Long database value.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

public data class ArticleTypeEntity(
  public val id: Long,
  public val base_type: Int,
  public val name: String?,
  public val text: String?,
  public val intangible: Boolean,
  public val service: Boolean,
  public val product: Boolean,
  public val material: Boolean,
  public val returnable_pack: Boolean,
  public val win_payout: Boolean,
) {
  public class Adapter (
    public val base_typeAdapter: ColumnAdapter<Int, Long>,
  )
}
