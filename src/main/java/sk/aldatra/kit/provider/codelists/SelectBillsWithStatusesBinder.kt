/*
 * Binds every requested status, each encoded to a Long by the status adapter, to consecutive
 * parameter slots.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectBillsWithStatusesBinder(
    private val query: BillViewQueries.SelectBillsWithStatusesQuery<*>,
    private val queries: BillViewQueries,
) : (SqlPreparedStatement) -> Unit {
    public override fun invoke(statement: SqlPreparedStatement) {
        // Slots start at 0, so three statuses fill slots 0, 1 and 2. An empty list binds nothing.
        query.statuses.forEachIndexed { index, status ->
            statement.bindLong(index,
                queries.billEntityAdapter.statusAdapter.encode(status))
        }
    }
}
