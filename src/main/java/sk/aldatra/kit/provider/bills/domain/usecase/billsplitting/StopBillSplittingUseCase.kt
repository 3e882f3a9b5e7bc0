/*
 * Ends bill splitting by clearing the stored bill id; ParkSplitBillUseCase calls it before parking
 * the split bill.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.billsplitting

import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class StopBillSplittingUseCase(
    private val billSplittingSettingsStorage: BillSplittingSettingsStorage,
) {

    private val log by lazy { Logging("StopBillSplittingUseCase") }

    suspend operator fun invoke() {
        log { Event.Info.Verbose("Stopping bill splitting for bill with id...") }

        // A null id is what ParkSplitBillUseCase treats as no active split.
        billSplittingSettingsStorage.setBillIdToSplit(null)
    }
}
