/*
 * Stores the id of the bill chosen for splitting as a string in local settings: reads come back as
 * a flow of typed ids, and writes go through a suspend setter.
 */
package sk.aldatra.kit.provider.bills.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

private const val BILL_TO_SPLIT_KEY = "bill_to_split"

class BillSplittingSettingsStorage(
    private val localSettingsRepository: LocalSettingsRepository
) {

    val billIdToSplit: Flow<Bill.Id?> =
        localSettingsRepository.getStringFlow(BILL_TO_SPLIT_KEY).map {
            // A missing stored string stays null instead of being wrapped in an id.
            it?.let { Bill.Id(it) }
        }

    suspend fun setBillIdToSplit(billId: Bill.Id?) {
        // A null id removes the stored value
        localSettingsRepository.putOrRemove(BILL_TO_SPLIT_KEY, billId?.value)
    }
}
