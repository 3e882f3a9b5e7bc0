/*
 * Serializable kinds of bill: sales, returns, deposits, withdrawals, non-tax bills, invoices, and
 * cancellations of sales and invoices.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
enum class BillTypeDto {
    SALE,
    SALE_RETURN,
    DEPOSIT,
    WITHDRAW,
    NON_TAX,
    SALE_CANCELLATION,
    INVOICE,
    INVOICE_CANCELLATION
}
