/*
 * Exposes open tabs and full bills to mobile waiter devices, built on the bill repositories and
 * the lock use cases. Open tabs come either as a flow from billRepository with failed statuses
 * dropped, or as a one-shot read from billDataTransferRepository. Full bill access follows the
 * device lock: getFullBill must acquire the lock before reading, and parkFullBill must pass the
 * can-unlock check, replaces the stored bill and then releases the lock. deleteBill compares the
 * requesting device with the one holding the lock.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterCanUnlockBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterLockBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterUnlockBillUseCase
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterHostRepository

internal class MobileWaiterHostRepositoryImpl(
    private val billRepository: BillRepository,
    private val billDataTransferRepository: BillDataTransferRepository,
    private val mobileWaiterLockBillUseCase: MobileWaiterLockBillUseCase,
    private val mobileWaiterCanUnlockBillUseCase: MobileWaiterCanUnlockBillUseCase,
    private val mobileWaiterUnlockBillUseCase: MobileWaiterUnlockBillUseCase
) : MobileWaiterHostRepository {

    /**
     * mapNotNull drops every status other than Success, so collectors receive nothing until a
     * successful load arrives and never see failures.
     */
    override fun getOpenTabs(): Flow<OpenTabsDto> = billRepository.getOpenTabs().mapNotNull { status ->
        if (status is GetOpenTabsStatus.Success) {
            OpenTabsDto(openTabs = status.openTabs.toOpenTabDtoList())
        } else {
            null // Only successful results are emitted
        }
    }

    /**
     * Returns whatever billDataTransferRepository.getOpenTabs yields, including null.
     */
    override suspend fun getOpenTabs(
        deviceIdentifier: String
    ): OpenTabsDto? = billDataTransferRepository.getOpenTabs()

    /**
     * Locks the bill for the given device and returns it, or null if the lock was not acquired.
     */
    override suspend fun getFullBill(
        deviceIdentifier: String,
        billId: String
    ): FullBillDto? {
        val id = Bill.Id(billId)
        // The lock use case answers with a Boolean, so the read below runs only for the device
        // that got the lock; a refused device gets null.
        val bill: FullBillDto? = when (val billRepositoryResult = mobileWaiterLockBillUseCase(
            billId = id.value,
            deviceIdentifier = deviceIdentifier
        )) {
            false -> {
                null
            }

            true -> {
                // Even with the lock held this can still be null if no full bill is stored for the
                // id.
                billDataTransferRepository.getFullBill(id = id.value)
            }
        }

        return bill
    }

    /**
     * Replaces the stored full bill and unlocks it, if the device is allowed to unlock it.
     */
    override suspend fun parkFullBill(
        deviceIdentifier: String,
        fullBillDto: FullBillDto
    ): Boolean {
        val billId = Bill.Id(fullBillDto.bill.id)
        val canUnlockResult = mobileWaiterCanUnlockBillUseCase(
            billId = billId.value,
            deviceIdentifier = deviceIdentifier
        )
        return if (canUnlockResult) {
            // Delete then save replaces any copy already stored under the same bill id.
            billDataTransferRepository.deleteFullBill(fullBillDto.bill.id)
            billDataTransferRepository.saveFullBill(fullBillDto)
            // The method's result is the unlock result. If it is false, the new bill has already
            // been saved.
            mobileWaiterUnlockBillUseCase(
                billId = billId.value,
                deviceIdentifier = deviceIdentifier
            )
        } else {
            false
        }
    }

    override suspend fun setFullBillAsPaid(
        deviceIdentifier: String,
        fullBillDto: FullBillDto
    ) {
        // Delete the locally stored full bill.
        billDataTransferRepository.deleteFullBill(fullBillDto.bill.id)
    }

    /**
     * Deletes the stored full bill only if it is locked by the requesting device.
     */
    override suspend fun deleteBill(deviceIdentifier: String, billId: String): Boolean {
        val id = Bill.Id(billId)
        val bill = billRepository.getLockingDeviceId(id)

        // Deletion happens only on an exact match with the locking device id. Any other value
        // returns false and leaves storage untouched.
        return if (bill == deviceIdentifier) {
            billDataTransferRepository.deleteFullBill(billId)
            true
        } else {
            false
        }
    }

}
