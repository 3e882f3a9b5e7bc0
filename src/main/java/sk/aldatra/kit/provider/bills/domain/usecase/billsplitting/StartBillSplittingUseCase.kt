/*
 * Starts splitting a bill by aggregating its items and then recording its id in the settings
 * storage as the bill to split.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.billsplitting

import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage
import sk.aldatra.kit.provider.bills.domain.usecase.AggregateBillItemsUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class StartBillSplittingUseCase(
    private val billSplittingSettingsStorage: BillSplittingSettingsStorage,
    private val aggregateBillItemsUseCase: AggregateBillItemsUseCase,
) {

    private val log by lazy { Logging("StartBillSplittingUseCase") }

    /**
     * Because the id is written last, anything reading billIdToSplit sees it only after
     * aggregation finishes; if aggregation throws, the id is never set.
     */
    suspend operator fun invoke(billId: Bill.Id) {
        log { Event.Info.Verbose("Starting bill splitting for bill with id: $billId") }

        // first aggregate bill items ...
        aggregateBillItemsUseCase(billId)
        // and only then set billId to be split
        billSplittingSettingsStorage.setBillIdToSplit(billId)
    }
}
