/*
 * Reads the id of the bill currently being split from the settings storage, ends the split, then
 * reloads that bill and parks it under its stored name and table. The id goes from storage through
 * StopBillSplittingUseCase into the repository lookup and then into ParkBillUseCase. Stopping
 * comes before the lookup, so the split state is cleared even when the bill cannot be found.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.billsplitting

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage
import sk.aldatra.kit.provider.bills.domain.usecase.parking.ParkBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ParkSplitBillUseCase(
    private val billRepository: BillRepository,
    private val parkBillUseCase: ParkBillUseCase,
    private val billSplittingSettingsStorage: BillSplittingSettingsStorage,
    private val stopBillSplittingUseCase: StopBillSplittingUseCase,
) {

    private val log by lazy { Logging("ParkSplitBillUseCase") }

    suspend operator fun invoke() {
        // Only the first emitted value is taken; a null id means no split is active, and then only
        // the log line runs.
        val billId = billSplittingSettingsStorage.billIdToSplit.firstOrNull()

        log { Event.Info.Verbose("Cancelling bill splitting for bill with id: $billId") }

        if (billId != null) {
            stopBillSplittingUseCase()
            // The bill is read after stopping, and its table id passes as null when it has no
            // parked table data.
            val renamedBill = billRepository.getBillById(billId).firstOrNull()
            if (renamedBill != null) {
                parkBillUseCase(
                    billId = renamedBill.id,
                    billName = renamedBill.name,
                    tableId = renamedBill.parkedData?.tableData?.id
                )
            } else {
                log { Event.Error.Critical("Cannot park split bill - bill with id: $billId not found") }
            }
        }
    }
}
