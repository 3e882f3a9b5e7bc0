/*
 * Holds one pairedArticleEntity row, pairing a plu string with a long id.
 */
package sk.aldatra.kit.provider.codelists

public data class PairedArticleEntity(
  public val plu: String,
  public val id: Long
)
