/*
 * Makes sure a bill's full data is stored locally before it is used. On a secondary mobile waiter
 * device, it fetches the full bill from the primary device, saves it through
 * BillDataTransferRepository and passes on the fetch's progress as PrepareBillStatus values. Any
 * other device gets SUCCESS at once.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetFullBillFromPrimaryDeviceStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.PrepareBillStatus
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository
import sk.aldatra.kit.provider.settings.remote.data.isSecondaryDevice
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

class PrepareBillUseCase(
    private val getFullBillFromPrimaryDeviceUseCase: GetFullBillFromPrimaryDeviceUseCase,
    private val billDataTransferRepository: BillDataTransferRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {
    operator fun invoke(id: String): Flow<PrepareBillStatus> = flow {
        if (remoteSettingsRepository.mobileWaiterFlow.isSecondaryDevice()) {
            // Loading, Success and Failure each map to one emission, and any other upstream status
            // is ignored, so a collector can see LOADING before SUCCESS or FAILURE.
            getFullBillFromPrimaryDeviceUseCase(id).collect {
                when (it) {
                    GetFullBillFromPrimaryDeviceStatus.Loading -> {
                        emit(PrepareBillStatus.LOADING)
                    }

                    is GetFullBillFromPrimaryDeviceStatus.Success -> {
                        // The bill is saved before SUCCESS is emitted, so a collector reacting to
                        // SUCCESS finds it already stored.
                        billDataTransferRepository.saveFullBill(it.fullBill)
                        emit(PrepareBillStatus.SUCCESS)
                    }

                    GetFullBillFromPrimaryDeviceStatus.Failure -> {
                        emit(PrepareBillStatus.FAILURE)
                    }

                    else -> Unit
                }
            }
        } else {
            // A device not in secondary mode emits a single SUCCESS without fetching or saving
            // anything.
            emit(PrepareBillStatus.SUCCESS)
        }
    }
}
