/*
 * Loading, Failure, or Success with parked bills; an empty Success list is distinct from Failure.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

sealed interface GetParkedBillsBasicInfoStatus {
    data class Success(val bills: List<BillBasicInfo>) : GetParkedBillsBasicInfoStatus
    data object Failure : GetParkedBillsBasicInfoStatus
    data object Loading : GetParkedBillsBasicInfoStatus
}
