/*
 * Holds one bill payment and inserts it when invoked with a database, so nothing is written until
 * a caller runs the action.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.codelists.BillPaymentEntity
import sk.aldatra.kit.provider.codelists.CodeListsDatabase

internal class InsertBillPaymentAction(
    private val billPaymentEntity: BillPaymentEntity
) : suspend (CodeListsDatabase) -> Unit {

    override suspend fun invoke(
        database: CodeListsDatabase
    ) {
        database.billPaymentQueries.insertBillPayment(
            billPaymentEntity
        )
    }
}
