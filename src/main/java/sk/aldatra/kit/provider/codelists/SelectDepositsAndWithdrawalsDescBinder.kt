/*
 * Binds the variable-length type list first, then the status, limit and offset, to the descending
 * deposits-and-withdrawals query.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectDepositsAndWithdrawalsDescBinder(
    private val query: BillViewQueries.SelectDepositsAndWithdrawalsDescQuery<*>,
    private val queries: BillViewQueries,
) : (SqlPreparedStatement) -> Unit {
    public override fun invoke(statement: SqlPreparedStatement) {
        query.types.forEachIndexed { index, type ->
            statement.bindLong(index,
                queries.billEntityAdapter.typeAdapter.encode(type))
        }
        // The remaining slots shift with the list size. With two types, the status goes to slot 2,
        // the limit to 3 and the offset to 4.
        statement.bindLong(query.types.size,
            queries.billEntityAdapter.statusAdapter.encode(query.status))
        statement.bindLong(query.types.size + 1, query.limit)
        statement.bindLong(query.types.size + 2, query.offset)
    }
}
