/*
 * Asks the mobile waiter client repository to delete a bill by its raw id value and returns that
 * call's Boolean result unchanged.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository

class DeleteBillFromPrimaryDeviceUseCase(
    private val mobileWaiterClientRepository: MobileWaiterClientRepository
) {
    suspend operator fun invoke(id: Bill.Id): Boolean {
        return mobileWaiterClientRepository.deleteBill(id.value)
    }
}
