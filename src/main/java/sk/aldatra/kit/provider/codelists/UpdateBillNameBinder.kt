/*
 * Binds the new bill name at position 0 and the bill id at position 1, where the id is wrapped in
 * Bill.Id and encoded by the id adapter.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class UpdateBillNameBinder(
    private val name: String,
    private val queries: BillQueries,
    private val id: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, name)
    statement.bindString(1, queries.billEntityAdapter.idAdapter.encode(Bill.Id(id)))
  }
}
