/*
 * Binds the amount discount at position 0, the percentual discount at 1 and the encoded bill id at
 * 2. The integer percentage goes through its adapter only when it is present, so a null percentage
 * binds null at 1.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class UpdateDiscountBinder(
    private val amountDiscount: Double?,
    private val percentualDiscount: Int?,
    private val queries: BillQueries,
    private val id: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindDouble(0, amountDiscount)
    statement.bindLong(1, percentualDiscount?.let{queries.billEntityAdapter.percentual_discountAdapter.encode(it)})
    statement.bindString(2, queries.billEntityAdapter.idAdapter.encode(Bill.Id(id)))
  }
}
