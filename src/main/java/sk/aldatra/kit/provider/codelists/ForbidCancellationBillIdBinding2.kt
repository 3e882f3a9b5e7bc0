package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

// Binds the bill id as the only parameter of the second forbid-cancellation statement.
internal class ForbidCancellationBillIdBinding2(
    private val billQueries: BillQueries,
    private val billId: String
) : Function1<SqlPreparedStatement, Unit> {
    /**
     * Uses the same id adapter as the first binding, so both statements match the same stored id.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(0, billQueries.billEntityAdapter.idAdapter.encode(Bill.Id(billId)))
    }
}
