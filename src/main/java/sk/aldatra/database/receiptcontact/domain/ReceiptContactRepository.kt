/*
 * Contract with a single operation that creates or updates one receipt contact.
 */
package sk.aldatra.database.receiptcontact.domain

import com.zallador.a3pos.db.ReceiptContact

interface ReceiptContactRepository {
    fun createOrUpdate(receiptContact: ReceiptContact)
}
