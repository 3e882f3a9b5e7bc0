/*
 * Parks a bill. When there is no parked id, it creates a parked record with a random id. Otherwise
 * it updates the table and time of the record matched by bill id. It then resets the bill's
 * sent-to-portal timestamp and renames the bill if a name is given.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity
import sk.aldatra.kit.tool.common.randomUUID

internal class ParkBillAction(
    private val parkedId: String?,
    private val billId: String,
    private val tableId: Long?,
    private val dataSource: BillsLocalDataSourceImpl,
    private val name: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {

        if (parkedId == null) {
            val entity = ParkedDocumentEntity(
                randomUUID(),
                billId,
                tableId,
                Clock.System.now(),
                null
            )

            dataSource.database.parkedDocumentQueries.insertOrReplaceParkedBill(entity)
        } else {

            // The update is keyed by billId, and parkedId only selects this branch, so its value
            // is not passed to the query.
            dataSource.database.parkedDocumentQueries.updateParkedBill(
                tableId,
                Clock.System.now(),
                billId
            )
        }

        // Parking resets the bill's sent-to-portal timestamp.
        dataSource.database.billQueries.resetSentToPortalTimestamp(billId)

        // A null name keeps the bill's current name.
        name?.let {
            dataSource.database.billQueries.updateBillName(
                it,
                billId
            )
        }
    }
}
