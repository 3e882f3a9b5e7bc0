/*
 * Holds the summary of a finished bill: its type, its user, the processed total with discounts,
 * and optional numbers, time and reference.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.codelists.users.domain.User

data class CompletedBill(
    val id: Bill.Id,
    val number: String?,
    val fiscalDocumentNumber: String?,
    val type: BillType,
    val processedAtUtc: Instant?,
    val userId: User.Id,
    val processedTotalSumInclDisc: Double,
    val isForbiddenCancellation: Boolean,
    val reference: String?
)
