/*
 * Result of fetching a full bill: Loading while pending, then Success carrying the FullBillDto, or
 * Failure.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto

sealed interface GetFullBillFromPrimaryDeviceStatus {
    data class Success(val fullBill: FullBillDto) : GetFullBillFromPrimaryDeviceStatus
    /**
     * Failure is a single shared object and carries no error cause.
     */
    data object Failure : GetFullBillFromPrimaryDeviceStatus
    data object Loading : GetFullBillFromPrimaryDeviceStatus
}
