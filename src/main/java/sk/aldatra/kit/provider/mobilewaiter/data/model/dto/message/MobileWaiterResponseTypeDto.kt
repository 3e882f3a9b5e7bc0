/*
 * Models each response payload as a serializable subtype of one sealed interface, so
 * kotlinx.serialization can encode and decode them polymorphically, naming the subtype in a class
 * discriminator.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message

import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto

@Serializable
sealed interface MobileWaiterResponseTypeDto {

    @Serializable
    data class GetOpenTabs(
        val openTabs: OpenTabsDto,
    ) : MobileWaiterResponseTypeDto

    @Serializable
    data class GetFullBill(
        val fullBill: FullBillDto,
    ) : MobileWaiterResponseTypeDto

    /**
     * Like ParkFullBill and SetFullBillAsPaid, this result carries only a success flag, no bill
     * data.
     */
    @Serializable
    data class DeleteBill(
        val isSuccess: Boolean,
    ) : MobileWaiterResponseTypeDto

    @Serializable
    data class ParkFullBill(
        val isSuccess: Boolean,
    ) : MobileWaiterResponseTypeDto

    /**
     * Carries the same OpenTabsDto as GetOpenTabs; only the subtype tells the two apart.
     */
    @Serializable
    data class SubscribeToOpenTabs(
        val openTabs: OpenTabsDto,
    ) : MobileWaiterResponseTypeDto

    @Serializable
    data class SetFullBillAsPaid(
        val isSuccess: Boolean,
    ) : MobileWaiterResponseTypeDto
}
