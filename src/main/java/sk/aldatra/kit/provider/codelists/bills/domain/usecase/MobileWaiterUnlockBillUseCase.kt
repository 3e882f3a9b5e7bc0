/*
 * Unlocks a bill in mobile waiter mode and returns whether an unlock was issued. A forced call
 * unlocks at once. Otherwise the device must be primary, and MobileWaiterCanUnlockBillUseCase must
 * approve the bill for the given identifier or this device's serial number before
 * BillRepository.unlockBill runs.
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

class MobileWaiterUnlockBillUseCase internal constructor(
    private val billRepository: BillRepository,
    private val serialNumberRepository: SerialNumberRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val mobileWaiterCanUnlockBillUseCase: MobileWaiterCanUnlockBillUseCase,
) {

    private val log by lazy { Logging("MobileWaiterUnlockBillUseCase") }

    suspend operator fun invoke(
        billId: String,
        deviceIdentifier: String? = null,
        forceUnlock: Boolean = false,
    ): Boolean {
        // forceUnlock skips all checks
        if (forceUnlock) {
            // Skips both the primary-device check and the can-unlock check, so the result is true
            // whatever the remote settings say.
            billRepository.unlockBill(Bill.Id(billId))
            return true
        }

        // 1. is mobile waiter mode == Primary

        if (!remoteSettingsRepository.mobileWaiterFlow.isPrimaryDevice())
            // A device not in primary mode never unlocks and returns false before any serial
            // number lookup.
            return false

        // 2. if deviceIdentifier is null, use this device's serial number

        val actualDeviceIdentifier = deviceIdentifier ?: serialNumberRepository.getSerialNumber().successResultOrNull {
            // If the serial number can't be read, a critical event is logged and an empty
            // identifier is still passed to the can-unlock check.
            log { Event.Error.Critical("Failed to retrieve serial number.") }
        } ?: ""

        // 3. attempt unlocking the bill

        val canUnlock = mobileWaiterCanUnlockBillUseCase(billId, actualDeviceIdentifier)

        return if (canUnlock) {
            billRepository.unlockBill(Bill.Id(billId))
            true
        } else {
            false
        }
    }
}
