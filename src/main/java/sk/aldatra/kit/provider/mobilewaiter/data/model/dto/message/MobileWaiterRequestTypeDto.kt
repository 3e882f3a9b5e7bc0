/*
 * Defines every request kind as a sealed, serializable hierarchy split into one-off requests and
 * subscriptions, so kotlinx.serialization encodes each subtype polymorphically, tagged by its
 * class name.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message

import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto

@Serializable
sealed interface MobileWaiterRequestTypeDto {

    @Serializable
    sealed interface SingleRequest: MobileWaiterRequestTypeDto {

        @Serializable
        data object GetOpenTabs: SingleRequest

        @Serializable
        data class GetFullBill(val billId: String): SingleRequest

        /**
         * Marking a bill paid or parking it sends the whole bill, while fetching or deleting sends
         * only its id.
         */
        @Serializable
        data class SetFullBillAsPaid(val fullBill: FullBillDto): SingleRequest

        @Serializable
        data class ParkFullBill(val fullBill: FullBillDto): SingleRequest

        @Serializable
        data class DeleteBill(val billId: String): SingleRequest
    }

    @Serializable
    sealed interface Subscription: MobileWaiterRequestTypeDto {

        @Serializable
        data object OpenTabs: Subscription
    }
}
