/*
 * Turns a numeric id into its BillType object and tells invoice types apart; JvmName fixes the
 * Java class name for these top-level functions.
 */
@file:JvmName("BillTypeKt")

package sk.aldatra.kit.provider.codelists.bills.domain.model

fun getBillType(id: Long): BillType {
    val billTypeId = BillType.Id(id)
    // Id is a value class, so equal Long values match; any id but 1 to 8 throws
    // IllegalArgumentException.
    return when (billTypeId) {
        BillType.Sale.id -> BillType.Sale
        BillType.SaleReturn.id -> BillType.SaleReturn
        BillType.Deposit.id -> BillType.Deposit
        BillType.Withdraw.id -> BillType.Withdraw
        BillType.NonTax.id -> BillType.NonTax
        BillType.SaleCancellation.id -> BillType.SaleCancellation
        BillType.Invoice.id -> BillType.Invoice
        BillType.InvoiceCancellation.id -> BillType.InvoiceCancellation
        else -> throw IllegalArgumentException("Unknown bill type id")
    }
}

fun BillType.isInvoice(): Boolean = this == BillType.Invoice || this == BillType.InvoiceCancellation
