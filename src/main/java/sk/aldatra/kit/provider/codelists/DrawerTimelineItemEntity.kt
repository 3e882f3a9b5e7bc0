/*
 * Plain row holding drawer timeline and payment type ids plus a Double value_.
 */
package sk.aldatra.kit.provider.codelists

public data class DrawerTimelineItemEntity(
  public val id: Long,
  public val drawer_timeline_id: Long,
  public val payment_type_id: Long,
  public val value_: Double,
)
