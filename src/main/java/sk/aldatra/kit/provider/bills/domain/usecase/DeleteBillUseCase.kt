/*
 * Deletes a bill locally and, on a secondary device, also asks the primary device to delete it.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.settings.remote.data.isSecondaryDevice
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

class DeleteBillUseCase(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val billRepository: BillRepository,
    private val deleteBillFromPrimaryDeviceUseCase: DeleteBillFromPrimaryDeviceUseCase
) {
    suspend operator fun invoke(id: Bill.Id): Boolean {
        // The local delete always runs first, so a false result from the primary device comes back
        // with the local bill already removed.
        billRepository.deleteFullBill(id)

        // Devices that are not secondary return true without contacting the primary device.
        if (!remoteSettingsRepository.mobileWaiterFlow.isSecondaryDevice()) return true
        return deleteBillFromPrimaryDeviceUseCase(id)
    }
}
