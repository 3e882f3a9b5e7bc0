/*
 * Fetches a full bill by id from the mobile waiter client repository and reports progress as a
 * cold flow of status values, restarted on each collection.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetFullBillFromPrimaryDeviceStatus
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository

class GetFullBillFromPrimaryDeviceUseCase(
    private val mobileWaiterClientRepository: MobileWaiterClientRepository,
) {
    operator fun invoke(id: String): Flow<GetFullBillFromPrimaryDeviceStatus> = flow {
        // Loading is emitted before the repository call, so collectors see it before any result or
        // thrown exception.
        emit(GetFullBillFromPrimaryDeviceStatus.Loading)

        val bill = mobileWaiterClientRepository.getFullBill(billId = id)
        // A null bill is the only failure signal; exceptions are not caught here and reach the
        // collector.
        if (bill == null) {
            emit(GetFullBillFromPrimaryDeviceStatus.Failure)
        } else {
            emit(GetFullBillFromPrimaryDeviceStatus.Success(fullBill = bill))
        }
    }
}
