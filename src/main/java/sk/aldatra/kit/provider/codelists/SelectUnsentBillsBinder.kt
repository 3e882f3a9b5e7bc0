/*
 * Binds each status of the unsent-bills query, encoded to a Long, in list order.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectUnsentBillsBinder(
    private val query: BillViewQueries.SelectUnsentBillsQuery<*>,
    private val queries: BillViewQueries,
) : (SqlPreparedStatement) -> Unit {
    public override fun invoke(statement: SqlPreparedStatement) {
        // The list index is the slot index, so the query needs one placeholder per status.
        query.statuses.forEachIndexed { index, status ->
            statement.bindLong(index,
                queries.billEntityAdapter.statusAdapter.encode(status))
        }
    }
}
