package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

// Binds the bill id as the only parameter of the first forbid-cancellation statement.
internal class ForbidCancellationBillIdBinding1(
    private val billQueries: BillQueries,
    private val billId: String
) : Function1<SqlPreparedStatement, Unit> {
    /**
     * Encodes through the column's id adapter, so the bound value matches how billEntity stores
     * ids.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(0, billQueries.billEntityAdapter.idAdapter.encode(Bill.Id(billId)))
    }
}
