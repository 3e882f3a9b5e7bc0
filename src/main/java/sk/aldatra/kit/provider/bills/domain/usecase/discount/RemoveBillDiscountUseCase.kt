/*
 * Clears the discount of the bill with the given id by passing straight to
 * BillRepository.removeDiscount, with no validation or lookup first.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.discount

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

class RemoveBillDiscountUseCase(
    private val billRepository: BillRepository
) {

    suspend operator fun invoke(
        billId: Bill.Id
    ) {
        billRepository.removeDiscount(billId = billId)
    }
}
