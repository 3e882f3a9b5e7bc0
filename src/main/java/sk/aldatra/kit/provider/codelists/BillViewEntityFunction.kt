package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * Turns the untyped values from the cursor mappers into a typed BillViewEntity; value positions
 * equal cursor column indexes.
 */
internal object BillViewEntityFunction : FunctionN<BillViewEntity> {
    /**
     * Must equal the number of values each cursor mapper passes.
     */
    public override val arity: Int = 39

    public override fun invoke(vararg values: Any?): BillViewEntity {
        // Any other count throws rather than casting a misaligned row.
        if (values.size == 39) {
			// Indexes 6, 19 and 38 accept any Number. Index 19 is narrowed with toInt(), which
			// keeps only the low 32 bits of a larger value instead of failing. A wrong type
			// elsewhere throws ClassCastException.
			return invoke(
            values[0] as Bill.Id,
            values[1] as Long?,
            values[2] as String,
            values[3] as String?,
            values[4] as String,
            values[5] as BillType,
            (values[6] as Number).toLong(),
            values[7] as Instant,
            values[8] as Instant?,
            values[9] as Instant?,
            values[10] as BillEntityStatus,
            values[11] as Double?,
            values[12] as Double?,
            values[13] as String?,
            values[14] as String?,
            values[15] as String?,
            values[16] as Boolean,
            values[17] as String?,
            values[18] as String?,
            (values[19] as Number).toInt(),
            values[20] as String?,
            values[21] as String?,
            values[22] as String?,
            values[23] as Instant?,
            values[24] as Instant?,
            values[25] as Double?,
            values[26] as Int?,
            values[27] as String?,
            values[28] as Long?,
            values[29] as Instant?,
            values[30] as String?,
            values[31] as String?,
            values[32] as BillItem.Id?,
            values[33] as Double?,
            values[34] as Boolean?,
            values[35] as Double?,
            values[36] as Double?,
            values[37] as Int?,
            (values[38] as Number).toLong(),
			)
        }
        throw IllegalArgumentException("Expected 39 arguments")
    }

    /**
     * Names with trailing underscores repeat column names that occur twice in the row; id__ is the
     * BillItem.Id at index 32.
     */
    public fun invoke(
        id_: Bill.Id,
        closureId: Long?,
        uuid: String,
        billCode: String?,
        name: String,
        type: BillType,
        version: Long,
        created_at_utc: Instant,
        processedAtUtc: Instant?,
        sentToPortalAtUtc: Instant?,
        status: BillEntityStatus,
        amount: Double?,
        vat: Double?,
        currencyCode: String?,
        note: String?,
        externalReference: String?,
        isSent: Boolean,
        paymentMethod: String?,
        partnerTin: String?,
        documentNumber: Int,
        partnerAddress: String?,
        terminalId: String?,
        cashierName: String?,
        paragonDatetime: Instant?,
        originallyProcessedAtUtc: Instant?,
        globalDiscountAmount: Double?,
        globalDiscountPercent: Int?,
        receiptNumber: String?,
        parkedDocumentSourceBillId: Long?,
        parkedAtUtc: Instant?,
        originalAuthorName: String?,
        parkedAtTerminalId: String?,
        id__: BillItem.Id?,
        amount_: Double?,
        isSent_: Boolean?,
        vat_: Double?,
        priceWithVat: Double?,
        globalDiscountPercent_: Int?,
        sequenceNumber: Long,
    ): BillViewEntity = BillViewEntity(
        id_,
        closureId,
        uuid,
        billCode,
        name,
        type,
        version,
        created_at_utc,
        processedAtUtc,
        sentToPortalAtUtc,
        status,
        amount,
        vat,
        currencyCode,
        note,
        externalReference,
        isSent,
        paymentMethod,
        partnerTin,
        documentNumber,
        partnerAddress,
        terminalId,
        cashierName,
        paragonDatetime,
        originallyProcessedAtUtc,
        globalDiscountAmount,
        globalDiscountPercent,
        receiptNumber,
        parkedDocumentSourceBillId,
        parkedAtUtc,
        originalAuthorName,
        parkedAtTerminalId,
        id__,
        amount_,
        isSent_,
        vat_,
        priceWithVat,
        globalDiscountPercent_,
        sequenceNumber,
    )
}
