/*
 * Reprints a stored bill as a copy. It loads the bill, its items and its payments by id, taking
 * the first emission of each. If any of them is missing, the flow completes without emitting
 * anything. It then reads the fiscal activation state and forwards every resource from
 * SendPrintBillCommandsUseCase with isCopy set.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class PrintCopyOfBillUseCase(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val deviceRepository: DeviceRepository,
    private val sendPrintBillCommandsUseCase: SendPrintBillCommandsUseCase,
) {

    operator fun invoke(
        billId: String
    ): Flow<Resource<Any?, FailureType.NativeProtocol>> = flow {
        val billData = billRepository.getBillById(Bill.Id(billId)).firstOrNull()
            ?: return@flow // bill gone
        val billItems = billItemRepository.getBillItems(Bill.Id(billId)).firstOrNull()
            ?: return@flow // items gone
        val billPayments = billPaymentRepository.getBillPayments(Bill.Id(billId)).firstOrNull()
            ?: return@flow // payments gone

        // Unlike PrintBillUseCase, no daily-closure or FRSTAT check is made and no bill notes are
        // passed. Only an unknown activation state stops the copy.
        val isFiscalProviderActivated = deviceRepository.isFiscalProviderActivated()
            ?: run {
                emit(Resource.Failure(FailureType.NativeProtocol.CommunicationError()))
                return@flow
            }

        // All intermediate resources, such as Loading, reach the caller, not just the last one.
        emitAll(
            sendPrintBillCommandsUseCase(
                bill = billData,
                billItems = billItems,
                billPayments = billPayments,
                isFiscalProviderActivated = isFiscalProviderActivated,
                isCopy = true
            )
        )
    }
}
