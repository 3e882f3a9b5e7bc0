/*
 * Finds the VAT group index for a bill item being cancelled by matching the item's stored rate
 * against the repository's VAT groups. If nothing matches, it falls back to the item's own stored
 * index.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.domain

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.tool.common.eqD
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetVatIndexForCancelledBillItemUseCase(
    private val vatGroupsRepository: VatGroupsRepository
) {

    private val log by lazy { Logging("GetVatIndexForCancelledBillItemUseCase") }

    suspend operator fun invoke(
        billItem: BillItem
    ): VatGroup.Index {
        // orEmpty turns a null result into an empty list, so nothing matches and the fallback
        // runs. The first group whose value eqD-matches wins, so with the legacy groups a 0.0 rate
        // gives index 3.
        return vatGroupsRepository.getVatGroups().successOrNull().orEmpty()
            .firstOrNull { vatGroup ->
                billItem.vatGroupRate.eqD(vatGroup.value)
            }?.index ?: run {
            // The unmatched rate is logged before the item's own index is returned unchanged.
            log { Event.Info.Critical("VAT group not found for VAT rate: ${billItem.vatGroupRate}") }
            billItem.vatGroupIndex
        }
    }
}
