/*
 * Pairs a text type with a nullable item_id and item_text.
 */
package sk.aldatra.kit.provider.codelists

public data class TextTypeViewEntity(
  public val id: Long,
  public val type: Int,
  public val name: String?,
  public val item_id: Long?,
  public val item_text: String?,
)
