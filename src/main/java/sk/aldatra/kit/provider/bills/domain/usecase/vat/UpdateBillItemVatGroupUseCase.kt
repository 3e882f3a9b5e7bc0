/*
 * Wraps the raw id in BillItem.Id and calls the repository's VAT group update with the group's
 * index value and rate, so the stored item gets both from one VatGroup.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.vat

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup

class UpdateBillItemVatGroupUseCase(
    private val billItemRepository: BillItemRepository,
) {
    suspend fun invoke(billItemId: String, vatGroup: VatGroup) {
        billItemRepository.updateBillItemVatGroup(
            billItemId = BillItem.Id(billItemId),
            vatGroupIndex = vatGroup.index.value,
            vatGroupRate = vatGroup.value
        )
    }
}
