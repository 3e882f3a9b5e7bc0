/*
 * Looks up the full bill by id and, when it is found, passes it to the mobile waiter client to be
 * set as paid. When no bill is found, nothing is sent.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository

class NotifyPaymentSuccessToPrimaryDeviceUseCase(
    private val mobileWaiterClientRepository: MobileWaiterClientRepository,
    private val billDataTransferRepository: BillDataTransferRepository,
) {

    suspend operator fun invoke(id: String) {
        billDataTransferRepository.getFullBill(id)?.let { fullBillDto ->
            mobileWaiterClientRepository.setFullBillAsPaid(fullBillDto)
        }
    }
}
