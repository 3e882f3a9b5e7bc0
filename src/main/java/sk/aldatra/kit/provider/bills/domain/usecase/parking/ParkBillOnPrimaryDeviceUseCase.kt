/*
 * Sends a locally stored full bill to the primary device and deletes the local copy once that
 * device accepts it. The result is true only after a successful park and local delete. If the bill
 * is not found locally, or the primary device refuses it, the result is false and the local bill
 * is not deleted.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ParkBillOnPrimaryDeviceUseCase(
    private val billDataTransferRepository: BillDataTransferRepository,
    private val mobileWaiterClientRepository: MobileWaiterClientRepository,
) {
    private val log by lazy { Logging("ParkBillOnRemoteDeviceUseCase") }
    suspend operator fun invoke(billId: Bill.Id): Boolean =
        billDataTransferRepository.getFullBill(billId.value)?.let { fullBillDto ->
            if (mobileWaiterClientRepository.parkFullBill(fullBillDto)) {
                // Deleting only after parkFullBill returns true keeps the bill locally when the
                // remote side refuses it.
                billDataTransferRepository.deleteFullBill(billId.value)
                log { Event.Info.Verbose("Parking on remote device succeeded, bill with id: $billId is deleted locally") }
                true
            } else {
                false
            }
        } ?: false
}
