/*
 * Data access contract for Invoice rows; only the pre-closure read and the delete suspend.
 */
package sk.aldatra.database.invoice.domain

import com.zallador.a3pos.db.Invoice

interface InvoiceRepository {
    suspend fun getInvoicesBeforeClosure(): List<Invoice>
    fun createOrUpdateInvoice(invoice: Invoice)
    fun createInvoiceIfNotExists(invoice: Invoice)
    fun getById(id: Long): Invoice?
    suspend fun deleteInvoice(id: Long)
}
