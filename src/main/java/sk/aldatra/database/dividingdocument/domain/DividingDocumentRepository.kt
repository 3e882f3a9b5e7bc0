/*
 * Defines the storage contract for dividing documents and the receipt products attached to them;
 * DividingDocumentModule binds it to DividingDocumentRepositoryImpl, and
 * DividingDocumentRepositoryProvider hands it to non-injected callers.
 */
package sk.aldatra.database.dividingdocument.domain

import com.zallador.a3pos.db.DividingDocument
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.ReceiptProduct

interface DividingDocumentRepository {
    fun createDividingDocument(
        products: List<Product>,
        dividingDocument: DividingDocument
    )

    fun updateDividingDocument(receiptProduct: ReceiptProduct): String?

    fun deleteDividingDocument(dividingDocument: DividingDocument)

    fun addReceiptProductToDividingDocument(
        dividingDocument: DividingDocument,
        receiptProduct: ReceiptProduct
    )

    /**
     * Takes plain ids, unlike the add counterpart, which takes whole objects.
     */
    fun removeReceiptProductFromDividingDocument(dividingDocumentId: Int, receiptProductId: Long)
}
