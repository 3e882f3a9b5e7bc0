/*
 * Carries one bill record between serialized form and Kotlin, with timestamps as kotlinx.datetime
 * Instant values and nullable types for fields that may be absent.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings decoding fails if any key is missing,
 * even a nullable one; Instant fields use the library's ISO-8601 string form.
 */
@Serializable
data class BillDto(
    val id: String,
    val closureId: Long?,
    val uuid: String,
    val number: String?,
    val name: String,
    val type: BillTypeDto,
    val userId: Long,
    val createdAtUtc: Instant,
    val processedAtUtc: Instant?,
    val sentToPortalAtUtc: Instant?,
    val status: BillEntityStatusDto,
    val processedTotalSumInclDisc: Double?,
    val rounding: Double?,
    val fiscalDocumentNumber: String?,
    val fiscalCode: String?,
    val fiscalUuid: String?,
    val isForbiddenCancellation: Boolean,
    val reference: String?,
    val pairingUid: String?,
    val documentNumber: Int,
    val reason: String?,
    val note: String?,
    val paragonNumber: String?,
    val paragonDatetime: Instant?,
    val originallyProcessedAtUtc: Instant?,
    val amountDiscount: Double?,
    val percentualDiscount: Int?,
    val parkingId: String?,
    val tableId: Long?,
    val lastParkedAtUtc: Instant?,
)
