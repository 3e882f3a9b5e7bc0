/*
 * Decides whether a device may unlock a bill: an unlocked bill passes for any device, and a locked
 * one only for the device that holds the lock.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

class MobileWaiterCanUnlockBillUseCase(
    private val billRepository: BillRepository,
) {

    operator fun invoke(
        billId: String,
        deviceIdentifier: String,
    ): Boolean {
        if (!billRepository.isBillLocked(billId = Bill.Id(billId))) {
            return true
        }

        val lockedByDeviceId = billRepository.getLockingDeviceId(billId = Bill.Id(billId))
        // Device ids are compared as exact strings.
        return lockedByDeviceId == deviceIdentifier
    }
}
