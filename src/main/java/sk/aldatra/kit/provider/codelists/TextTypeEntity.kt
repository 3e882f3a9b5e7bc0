/*
 * Holds one textTypeEntity row; Adapter converts the Int type to and from a stored Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

public data class TextTypeEntity(
  public val id: Long,
  public val type: Int,
  public val name: String?,
) {
  public class Adapter(
    public val typeAdapter: ColumnAdapter<Int, Long>,
  )
}
