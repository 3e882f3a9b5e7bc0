/*
 * Binds the nullable rounding value at position 0, so a null rounding binds null there, and the
 * encoded bill id at position 1.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class UpdateBillRoundingBinder(
    private val rounding: Double?,
    private val queries: BillQueries,
    private val id: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindDouble(0, rounding)
    statement.bindString(1, queries.billEntityAdapter.idAdapter.encode(Bill.Id(id)))
  }
}
