/*
 * Converts the database-layer ReceiptStatus into the domain DocumentStatus through an extension
 * function that Java can call statically.
 */
package sk.aldatra.database.documentstatus.data

import com.zallador.a3pos.db.ReceiptStatus
import sk.aldatra.database.documentstatus.domain.model.DocumentStatus

object DocumentStatusMapper {
    @JvmStatic
    fun ReceiptStatus.toDocumentStatus() = when (this) {
        ReceiptStatus.RS_NEW -> DocumentStatus.NEW
        ReceiptStatus.RS_CANCELED -> DocumentStatus.CANCELED
        ReceiptStatus.RS_DELETED -> DocumentStatus.DELETED
        ReceiptStatus.RS_PARKED -> DocumentStatus.PARKED
        ReceiptStatus.RS_LOCKED -> DocumentStatus.LOCKED
        ReceiptStatus.RS_DIVIDED -> DocumentStatus.DIVIDED
        ReceiptStatus.RS_ERROR -> DocumentStatus.ERROR
        ReceiptStatus.RS_TEMP -> DocumentStatus.TEMP
        ReceiptStatus.RS_SENT_FOR_PRINTING -> DocumentStatus.SENT_FOR_PRINTING
        // This is the only constant whose domain name differs: payment maps to DONE.
        ReceiptStatus.RS_PAYED -> DocumentStatus.DONE
    }
}
