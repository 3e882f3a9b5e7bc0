/*
 * Defines SQLDelight column adapters that convert between stored Long or String column values and
 * typed domain values. Enum types are stored by their number, and id wrappers are stored by their
 * raw value. Each adapter pairs a decode and an encode that use the same field. So a value with a
 * matching entry comes back unchanged after being written and read. On decode, an enum number with
 * no matching entry falls back to a fixed default entry instead of throwing.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.data.model.BillPaymentCardInfoEntityType
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.model.getBillType
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer

internal val billPaymentCardInfoEntityTypeAdapter = object :
    ColumnAdapter<BillPaymentCardInfoEntityType, Long> {
    // Decoding takes the first entry whose number, widened to Long, equals the stored value. A
    // stored number that matches no entry yields PURCHASE, so such rows still load but lose their
    // stored value.
    override fun decode(databaseValue: Long) =
        BillPaymentCardInfoEntityType.entries.firstOrNull { it.number.toLong() == databaseValue }
            ?: BillPaymentCardInfoEntityType.PURCHASE

    override fun encode(value: BillPaymentCardInfoEntityType) = value.number.toLong()
}

internal val billEntityStatusAdapter = object : ColumnAdapter<BillEntityStatus, Long> {
    // Stored numbers that match no status decode to NEW.
    override fun decode(databaseValue: Long) =
        BillEntityStatus.entries.firstOrNull { it.number.toLong() == databaseValue }
            ?: BillEntityStatus.NEW

    override fun encode(value: BillEntityStatus) = value.number.toLong()
}

internal val billEntityTypeAdapter = object : ColumnAdapter<BillType, Long> {
    // Decoding is delegated to getBillType, while encode writes value.id.value. The two must
    // therefore agree on the same id space.
    override fun decode(databaseValue: Long) = getBillType(databaseValue)

    override fun encode(value: BillType) = value.id.value
}

/**
 * The stored text is wrapped and unwrapped as-is, with no checks. The other String id adapters
 * below follow the same pattern.
 */
internal val billIdAdapter = object : ColumnAdapter<Bill.Id, String> {
    override fun decode(databaseValue: String) = Bill.Id(databaseValue)
    override fun encode(value: Bill.Id) = value.value
}

internal val billItemIdAdapter = object : ColumnAdapter<BillItem.Id, String> {
    override fun decode(databaseValue: String) = BillItem.Id(databaseValue)
    override fun encode(value: BillItem.Id) = value.value
}

internal val billPaymentIdAdapter = object : ColumnAdapter<BillPayment.Id, String> {
    override fun decode(databaseValue: String) = BillPayment.Id(databaseValue)
    override fun encode(value: BillPayment.Id) = value.value
}

internal val billPaymentCardInfoIdAdapter = object : ColumnAdapter<BillPaymentCardInfo.Id, String> {
    override fun decode(databaseValue: String) = BillPaymentCardInfo.Id(databaseValue)
    override fun encode(value: BillPaymentCardInfo.Id) = value.value
}

internal val billOrderIdAdapter = object : ColumnAdapter<BillOrder.Id, String> {
    override fun decode(databaseValue: String) = BillOrder.Id(databaseValue)
    override fun encode(value: BillOrder.Id) = value.value
}

/**
 * Printer ids are already Long, so no conversion happens in either direction.
 */
internal val printerIdAdapter = object : ColumnAdapter<Printer.PrinterId, Long> {
    override fun decode(databaseValue: Long) = Printer.PrinterId(databaseValue)
    override fun encode(value: Printer.PrinterId) = value.value
}

internal val measureUnitIdAdapter = object : ColumnAdapter<MeasureUnit.Id, Long> {
    // Narrowing via toInt then toShort keeps only the low 16 bits. A stored 70000 decodes to 4464
    // (70000 − 65536), and only values within Short range round-trip unchanged.
    override fun decode(databaseValue: Long) = MeasureUnit.Id(databaseValue.toInt().toShort())
    override fun encode(value: MeasureUnit.Id) = value.value.toLong()
}

internal val billOrderPrintStatusAdapter = object : ColumnAdapter<BillOrderPrintStatus, Long> {
    override fun decode(databaseValue: Long): BillOrderPrintStatus {
        // Stored numbers that match no print status decode to NOT_REQUIRED.
        return BillOrderPrintStatus.entries.firstOrNull { it.number.toLong() == databaseValue }
            ?: BillOrderPrintStatus.NOT_REQUIRED
    }

    override fun encode(value: BillOrderPrintStatus): Long {
        return value.number.toLong()
    }
}

internal val billOrderRemovedItemIdAdapter = object : ColumnAdapter<BillOrderRemovedItem.Id, String> {
    override fun decode(databaseValue: String) = BillOrderRemovedItem.Id(databaseValue)
    override fun encode(value: BillOrderRemovedItem.Id) = value.value
}
