/*
 * Publishes a live flag telling whether a discount may be applied to a whole bill. The bill flow
 * and three remote sales-rights flows are combined. A new flag is emitted whenever any source
 * emits, once each source has emitted at least once. Each evaluation is also logged at verbose
 * level with all four inputs.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.discount

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Checks if the bill discount is enabled according to following criteria:
 * 1. The bill must be a sale.
 * 2. Document discount must not be disabled.
 * 3. Percent and value discounts must not both be disabled.
 */
class IsBillDiscountEnabledUseCase(
    private val billRepository: BillRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {
    private val log by lazy { Logging("IsBillDiscountEnabledUseCase") }

    operator fun invoke(billId: Bill.Id): Flow<Boolean> {
        // A null bill never equals Sale, so a missing bill gives false. The last clause stays true
        // while at least one discount kind is allowed. For example, percent disabled true with
        // value disabled false gives true, and both true gives false.
        return combine(
            billRepository.getBillById(billId),
            remoteSettingsRepository.salesRightsDisableDocDiscountEnabledFlow,
            remoteSettingsRepository.salesRightsDisablePercentDiscountEnabledFlow,
            remoteSettingsRepository.salesRightsDisableValueDiscountEnabledFlow,
        ) { billWithItems, documentDiscountDisabled, percentDiscountDisabled, valueDiscountDisabled ->
            val isDiscountEnabled = billWithItems?.type == BillType.Sale
                && documentDiscountDisabled == false
                && !(percentDiscountDisabled && valueDiscountDisabled)
            log {
                Event.Info.Verbose(
                    "Is bill discount enabled: $isDiscountEnabled " +
                        "[billType=${billWithItems?.type}, " +
                        "documentDiscountDisabled=$documentDiscountDisabled, " +
                        "percentDiscountDisabled=$percentDiscountDisabled, " +
                        "valueDiscountDisabled=$valueDiscountDisabled]",
                )
            }
            isDiscountEnabled
        }
    }
}
