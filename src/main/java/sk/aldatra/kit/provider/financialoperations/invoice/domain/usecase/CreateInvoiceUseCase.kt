/*
 * Creates an invoice or invoice-cancellation bill for the logged-in user and adds one item holding
 * the amount and a localized description that names the reference. The bill is written first
 * because the item insert needs the returned Bill.Id, which is also the result.
 */
package sk.aldatra.kit.provider.financialoperations.invoice.domain.usecase

import dev.icerock.moko.resources.format
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.financialoperations.ProviderFinancialOperationsMR

class CreateInvoiceUseCase internal constructor(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val authRepository: AuthRepository,
    private val resourceProvider: ResourceProvider
) {

    /**
     * pairingUid is passed to the bill unchanged and may be null. isCancellation only switches the
     * bill type; the amount is stored as given.
     */
    suspend operator fun invoke(isCancellation: Boolean, amount: Double, reference: String, pairingUid: String? = null): Bill.Id {
        // Throws IllegalStateException when the current auth state is not LoggedIn, before
        // anything is written.
        val userId = checkNotNull((authRepository.state.value as? LoginState.LoggedIn)?.id)
        val billType = if (isCancellation) BillType.InvoiceCancellation else BillType.Invoice
        val billId = billRepository.createInvoice(userId.value, billType, reference, pairingUid)
        billItemRepository.insertInvoiceItem(
            billId,
            amount,
            resourceProvider.text(ProviderFinancialOperationsMR.strings.payment_of_invoice_no_x.format(reference))
        )
        return billId
    }
}
