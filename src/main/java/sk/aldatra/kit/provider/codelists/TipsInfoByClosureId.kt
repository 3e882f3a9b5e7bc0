/*
 * Plain data holder pairing a Double total with a Long count.
 */
package sk.aldatra.kit.provider.codelists

public data class TipsInfoByClosureId(
  public val total: Double,
  public val count: Long,
)
