/*
 * Immutable value record of one bill with its type, user and discounted total; processedAtUtc may
 * be null.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.users.domain.User

data class DepositAndWithdrawalCompletedBill(
    val id: Bill.Id,
    val type: BillType,
    val processedAtUtc: Instant?,
    val userId: User.Id,
    val processedTotalSumInclDisc: Double
)
