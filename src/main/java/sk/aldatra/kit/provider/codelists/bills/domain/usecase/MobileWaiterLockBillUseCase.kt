/*
 * Locks a bill for a device, but only when the remote mobile waiter settings mark this terminal as
 * the primary device. The device id comes from the caller or falls back to this terminal's serial
 * number. The lock is requested when the bill is free or already held by that same device, so a
 * repeat call from the holder calls lockBill again.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.settings.remote.data.isPrimaryDevice
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class MobileWaiterLockBillUseCase(
    private val billRepository: BillRepository,
    private val serialNumberRepository: SerialNumberRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    private val log by lazy { Logging("MobileWaiterLockBillUseCase") }

    suspend operator fun invoke(
        billId: String,
        deviceIdentifier: String? = null,
    ): Boolean {
        // A non-primary device gets false without any bill repository call.
        if (!remoteSettingsRepository.mobileWaiterFlow.isPrimaryDevice()) {
            return false
        }

        // If the serial number lookup fails, a critical error is logged and an empty string is
        // used as the id.
        val deviceId = deviceIdentifier ?: serialNumberRepository.getSerialNumber()
            .successResultOrNull { _ ->
                log { Event.Error.Critical(message = "Failed to retrieve serial number.") }
            }.orEmpty()

        val isLocked = billRepository.isBillLocked(billId = Bill.Id(billId))
        if (!isLocked || billRepository.getLockingDeviceId(billId = Bill.Id(billId)) == deviceId) {
            // The lockBill result is passed through, so false may also come from the repository.
            return billRepository.lockBill(
                billId = Bill.Id(billId),
                deviceId = deviceId,
            )
        } else {
            return false
        }
    }
}
