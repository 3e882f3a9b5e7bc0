/*
 * Models a bill as an immutable data class with nested id, fiscal, parking and paragon types, plus
 * top-level helpers for cancellation and table filtering. The cancellation rule lives in the
 * top-level isCancellationAllowed, which takes raw values, and Bill.isCancellationForbidden reuses
 * it with the bill's own type, flag and discounted total. Parked bills link to a table through
 * ParkedData.TableData, which filterBillsForTable matches on.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.tool.common.isNegative
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.users.domain.User
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.common.randomUUID

/**
 * All three checks must pass: for example Sale, not forbidden, total 12.5 gives true; the same
 * with the flag set, or with isNegative reporting a total of -12.5, gives false; any type other
 * than Sale or NonTax gives false.
 */
fun isCancellationAllowed(
    billType: BillType,
    isForbiddenCancellation: Boolean,
    totalSumIncDisc: Double
) = billType in setOf(BillType.Sale, BillType.NonTax)
        && !isForbiddenCancellation
        && !totalSumIncDisc.isNegative()

/**
 * Bills with no parked data or no table data produce null, which never equals the non-null
 * tableId, so they are dropped.
 */
fun List<Bill>.filterBillsForTable(tableId: Table.Id): List<Bill> {
    return filter { bill -> bill.parkedData?.tableData?.id == tableId }
}

/**
 * createdAtUtc defaults to the clock at construction, while copy() keeps the existing value
 * because copy passes the current properties.
 */
data class Bill(
    val id: Id,
    val closureId: Closure.Id?,
    val uuid: String,
    val documentNumber: Int,
    val number: String?,
    val name: String,
    val type: BillType,
    val userId: User.Id,
    val createdAtUtc: Instant = Clock.System.now(),
    val processedAtUtc: Instant? = null,
    val processedTotalSumInclDisc: Double = 0.0,
    val originallyProcessedAtUtc: Instant? = null,
    val sentToPortalAtUtc: Instant? = null,
    val status: Status = Status.NEW,
    val discount: Discount? = null,
    val totalSum: Double = 0.0,
    val totalSumIncDisc: Double = 0.0,
    val totalDiscount: Double = 0.0,
    val rounding: Double? = null,
    val fiscalData: FiscalData? = null,
    val isForbiddenCancellation: Boolean = false,
    val pairingUid: String? = null,
    val reference: String? = null,
    val reason: String? = null,
    val note: String? = null,
    val paragonData: ParagonData? = null,
    val parkedData: ParkedData? = null,
    val numberOfBillItems: Int = 0
) {

    @Serializable
    @JvmInline
    value class Id(val value: String) {
        companion object {
            /**
             * Wraps a fresh random UUID string.
             */
            fun new() = Id(randomUUID())
        }
    }

    data class FiscalData(
        val documentNumber: String? = null,
        val code: String? = null,
        val uuid: String? = null
    )

    data class ParkedData(
        val parkedDocumentId: Id,
        val tableData: TableData? = null,
    ) {
        @Serializable
        @JvmInline
        value class Id(val value: String)

        data class TableData(
            val id: Table.Id,
            val name: String,
            val groupName: String
        ) {
            /**
             * For example name "Table 4" with group "Terrace" gives "Table 4 (Terrace)"; an empty
             * group gives just "Table 4".
             */
            fun tableAndRoomName(): String {
                return if (groupName.isNotEmpty()) "$name ($groupName)" else name
            }
        }
    }

    enum class Status {
        NEW,
        SENT_FOR_PRINTING,
        PRINTED,
        DELETED_PARKED
    }

    data class ParagonData(
        val paragonNumber: String,
        val paragonDatetime: Instant,
    )

    /**
     * True for any cancellation type, and also for a Sale whose discounted total is negative, such
     * as -3.0.
     */
    val isReturn: Boolean
        get() = type.isCancellation || (type == BillType.Sale && totalSumIncDisc.isNegative())

    // First non-empty of fiscal uuid, fiscal code and number; falls back to the bill uuid.
    fun createReferenceId() = listOf(
        fiscalData?.uuid,
        fiscalData?.code,
        number
    ).firstNotNullOfOrNull { it?.ifEmpty { null } } ?: uuid

    /**
     * Negates isCancellationAllowed, so a NonTax bill with a negative total counts as forbidden.
     */
    fun isCancellationForbidden(): Boolean {
        return !isCancellationAllowed(
            billType = type,
            isForbiddenCancellation = isForbiddenCancellation,
            totalSumIncDisc = totalSumIncDisc
        )
    }
}
