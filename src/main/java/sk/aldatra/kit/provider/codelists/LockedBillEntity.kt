/*
 * One lockedBillEntity row holds a locked bill and an optional device, and its adapter stores
 * Bill.Id as a string.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

data class LockedBillEntity (
  val bill_id: Bill.Id,
  val device_id: String?,
) {
  class Adapter (
    val bill_idAdapter: ColumnAdapter<Bill.Id, String>,
  )
}
