/*
 * Carries a bill item's id, UTC creation instant and VAT group index as one immutable row.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

public data class SelectBillItemsFor29Migration(
  public val id: BillItem.Id,
  public val created_at_utc: Instant,
  public val vat_group_index: Int,
)
