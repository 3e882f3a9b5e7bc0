/*
 * Fills the two parameters of the ascending closure-data query: the closure id, then one status
 * encoded to a Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectBillsForClosureDataAscBinder(
    private val query: BillViewQueries.SelectBillsForClosureDataAscQuery<*>,
    private val queries: BillViewQueries,
) : (SqlPreparedStatement) -> Unit {
    public override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, query.closure_id)
        // Slot 1 follows closure_id in slot 0, and status goes through the adapter.
        statement.bindLong(1,
            queries.billEntityAdapter.statusAdapter.encode(query.status))
    }
}
