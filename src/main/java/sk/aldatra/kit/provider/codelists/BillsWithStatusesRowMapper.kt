package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * Turns one positional row of 39 values into a BillViewEntity. The argument order must match the
 * order in which the cursor mapper fills its array.
 */
internal object BillsWithStatusesRowMapper : FunctionN<Any?> {
    /**
     * This must equal the parameter count of mapRow and the size checked in invoke, so adding or
     * dropping a column means changing all three.
     */
    override val arity: Int = 39

    public fun mapRow(
        id: Bill.Id,
        number: Long?,
        uuid: String,
        note: String?,
        name: String,
        type: BillType,
        revision: Long,
        created_at_utc: Instant,
        processedAtUtc: Instant?,
        sentToPortalAtUtc: Instant?,
        status: BillEntityStatus,
        total: Double?,
        paid: Double?,
        customerName: String?,
        customerCode: String?,
        customerTaxId: String?,
        isDeposit: Boolean,
        reference: String?,
        comment: String?,
        documentNumber: Int,
        branchCode: String?,
        terminalCode: String?,
        cashierName: String?,
        paragonDatetime: Instant?,
        originallyProcessedAtUtc: Instant?,
        discount: Double?,
        percentualDiscount: Int?,
        currency: String?,
        rowCount: Long?,
        lastParkedAtUtc: Instant?,
        tableName: String?,
        clientId: String?,
        billItemId: BillItem.Id?,
        itemTotal: Double?,
        itemIsDeposit: Boolean?,
        itemDiscount: Double?,
        itemTax: Double?,
        itemPercentualDiscount: Int?,
        itemCount: Long,
    ): BillViewEntity = BillViewEntity(
        id,
  number,
  uuid,
  note,
  name,
  type,
  revision,
  created_at_utc,
  processedAtUtc,
  sentToPortalAtUtc,
  status,
  total,
  paid,
  customerName,
  customerCode,
  customerTaxId,
  isDeposit,
  reference,
  comment,
  documentNumber,
  branchCode,
  terminalCode,
  cashierName,
  paragonDatetime,
  originallyProcessedAtUtc,
  discount,
  percentualDiscount,
  currency,
  rowCount,
  lastParkedAtUtc,
  tableName,
  clientId,
  billItemId,
  itemTotal,
  itemIsDeposit,
  itemDiscount,
  itemTax,
  itemPercentualDiscount,
  itemCount
    )

    /**
     * Each argument is cast by position. A value of the wrong type, or a null for a non-null
     * parameter, throws before any entity is built.
     */
    public override operator fun invoke(vararg args: Any?): BillViewEntity {
        // Without this check, extra trailing values would be silently ignored and missing ones
        // would fail only as an index error.
        require(args.size == 39) { "Expected 39 arguments" }
        // revision, documentNumber and itemCount are read through Number, so either a boxed Int or
        // a boxed Long is accepted. A Long outside Int range is truncated by toInt.
        return mapRow(
            id = args[0] as Bill.Id,
  number = args[1] as Long?,
  uuid = args[2] as String,
  note = args[3] as String?,
  name = args[4] as String,
  type = args[5] as BillType,
  revision = (args[6] as Number).toLong(),
  created_at_utc = args[7] as Instant,
  processedAtUtc = args[8] as Instant?,
  sentToPortalAtUtc = args[9] as Instant?,
  status = args[10] as BillEntityStatus,
  total = args[11] as Double?,
  paid = args[12] as Double?,
  customerName = args[13] as String?,
  customerCode = args[14] as String?,
  customerTaxId = args[15] as String?,
  isDeposit = args[16] as Boolean,
  reference = args[17] as String?,
  comment = args[18] as String?,
  documentNumber = (args[19] as Number).toInt(),
  branchCode = args[20] as String?,
  terminalCode = args[21] as String?,
  cashierName = args[22] as String?,
  paragonDatetime = args[23] as Instant?,
  originallyProcessedAtUtc = args[24] as Instant?,
  discount = args[25] as Double?,
  percentualDiscount = args[26] as Int?,
  currency = args[27] as String?,
  rowCount = args[28] as Long?,
  lastParkedAtUtc = args[29] as Instant?,
  tableName = args[30] as String?,
  clientId = args[31] as String?,
  billItemId = args[32] as BillItem.Id?,
  itemTotal = args[33] as Double?,
  itemIsDeposit = args[34] as Boolean?,
  itemDiscount = args[35] as Double?,
  itemTax = args[36] as Double?,
  itemPercentualDiscount = args[37] as Int?,
  itemCount = (args[38] as Number).toLong()
        )
    }
}
