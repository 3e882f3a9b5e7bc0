package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.usecase.orders.CreateNewOrderForBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterUnlockBillUseCase
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.settings.remote.data.isSecondaryDevice
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Parks a bill locally and, on a secondary device, also on the primary one. An existing parked
 * document ID is passed on, so re-parking keeps it.
 */
class ParkBillUseCase(
    private val billRepository: BillRepository,
    private val createNewOrderForBillUseCase: CreateNewOrderForBillUseCase,
    private val mobileWaiterUnlockBillUseCase: MobileWaiterUnlockBillUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val parkBillOnPrimaryDeviceUseCase: ParkBillOnPrimaryDeviceUseCase,
) {

    private val log by lazy { Logging("ParkBillUseCase") }

    /**
     * Returns false when the bill is missing or primary-device parking fails; the local park, new
     * order and unlock run first, so they stay applied on that false.
     */
    suspend operator fun invoke(
        billId: Bill.Id,
        billName: String? = null,
        tableId: Table.Id? = null,
    ): Boolean {
        log { Event.Info.Verbose("Parking bill with id: $billId, name: $billName, tableId: $tableId") }

        // Retrieve the first bill from the repository
        val bill = billRepository.getBillById(billId).firstOrNull()

        // If bill not found, log an error and return false
        if (bill == null) {
            log { Event.Error.Critical("Bill with id: $billId not found") }
            // Nothing has been changed yet, so this false leaves the bill untouched.
            return false
        }

        // Get the parked document ID from the bill's parked data, if available
        val parkedDocumentId = bill.parkedData?.parkedDocumentId

        // Park the bill in the repository with the provided details
        billRepository.parkBill(
            billId = billId,
            parkedId = parkedDocumentId?.value,
            tableId = tableId,
            name = billName,
        )

        // Create a new order for the bill
        createNewOrderForBillUseCase.invoke(billId.value)

        // Do a mobile waiter unlock also for normal devices
        mobileWaiterUnlockBillUseCase(billId = billId.value)

        // Retrieve the mobile waiter flow from the remote settings repository
        val mobileWaiterFlow = remoteSettingsRepository.mobileWaiterFlow

        // Check if it is a secondary device
        val isSecondaryDevice = mobileWaiterFlow.isSecondaryDevice()

        // If not a secondary device, return true
        return if (!isSecondaryDevice) {
            // The local steps report no result, so here success only needs the bill to exist.
            true
        } else {
            // If a secondary device, park the bill on the primary device
            parkBillOnPrimaryDeviceUseCase(billId)
        }
    }
}
