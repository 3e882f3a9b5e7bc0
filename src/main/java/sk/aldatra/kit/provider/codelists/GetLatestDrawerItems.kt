/*
 * Holds one row returned by getLatestDrawerItems when no custom mapper is given.
 */
package sk.aldatra.kit.provider.codelists

public data class GetLatestDrawerItems(
  public val id: Long,
  public val payment_type_id: Long,
  public val value_: Double,
)
