/*
 * Stores dividing documents and their receipt product lines through two ORMLite DAOs that are
 * taken lazily from the database helper. Creating a document inserts and refreshes it, then turns
 * each product into a receipt product bound to it, using the VAT list valid at that moment. Adding
 * a line merges it into a matching stored line by summing amounts, or appends it otherwise.
 * Updating a line to a zero amount deletes it, and deletes the document too once it has no lines
 * left. Every method catches SQLException, logs it and does not rethrow it.
 */
package sk.aldatra.database.dividingdocument.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.DividingDocument
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.extensions.convertToReceiptProduct
import com.j256.ormlite.dao.Dao
import java.math.BigDecimal
import java.sql.SQLException
import java.util.Date
import sk.aldatra.database.dividingdocument.domain.DividingDocumentRepository
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DividingDocumentRepositoryImpl(
    dbHelper: DBHelper,
    private val getValidVatListByDateUseCase: GetValidVatListByDateUseCase,
) : DividingDocumentRepository {

    private val log by lazy { Logging(DividingDocumentRepositoryImpl::class.java.simpleName) }
    private val dividingDocumentDao: Dao<DividingDocument, Long> by lazy {
        dbHelper.getDao(DividingDocument::class.java)
    }
    private val receiptProductDao: Dao<ReceiptProduct, Long> by lazy {
        dbHelper.getDao(ReceiptProduct::class.java)
    }

    override fun createDividingDocument(
        products: List<Product>,
        dividingDocument: DividingDocument,
    ) {
        try {
            dividingDocumentDao.create(dividingDocument)
            // Reloads the just-created document from the database before the product lines below
            // are linked to it.
            dividingDocumentDao.refresh(dividingDocument)

            products.forEach { product ->
                val validDate = Date()
                // The VAT list is looked up again for each product, using the current time at that
                // iteration.
                val validVatList = getValidVatListByDateUseCase(validDate)
                val receiptProduct = product.convertToReceiptProduct(
                    dividingDocument,
                    validVatList
                )
                receiptProductDao.create(receiptProduct)
            }
        } catch (sqlException: SQLException) {
            log { Event.Error.Verbose(sqlException) }
        }
    }

    /**
     * Returns the document's external ID only when the document itself was deleted. In every other
     * case it returns null, including when a SQLException was caught.
     */
    override fun updateDividingDocument(receiptProduct: ReceiptProduct): String? {
        return try {
            // Uses compareTo rather than equals so that scale is ignored. For example, 0.00
            // compared with BigDecimal.ZERO gives 0 and takes the delete branch, while equals
            // would report them as different.
            when (receiptProduct.amount.compareTo(BigDecimal.ZERO)) {
                0 -> {
                    receiptProductDao.delete(receiptProduct)

                    val dividingDocument = receiptProduct.dividingDocument
                    if (dividingDocument.receiptProducts.isEmpty()) {
                        // The external ID is read before the delete so it can still be returned
                        // afterwards.
                        val externalID = dividingDocument.externalID
                        dividingDocumentDao.delete(dividingDocument)
                        externalID

                    } else {
                        null
                    }
                }
                else -> {
                    receiptProductDao.update(receiptProduct)
                    null
                }
            }
        } catch (sqlException: SQLException) {
            log { Event.Error.Verbose(sqlException) }
            null
        }
    }

    override fun deleteDividingDocument(dividingDocument: DividingDocument) {
        try {
            dividingDocumentDao.delete(dividingDocument)
        } catch (sqlException: SQLException) {
            log { Event.Error.Verbose(sqlException) }
        }
    }

    override fun addReceiptProductToDividingDocument(
        dividingDocument: DividingDocument,
        receiptProduct: ReceiptProduct,
    ) {
        try {
            // Matches a stored line with the same PLU, discount and price in the same document.
            // For example, adding amount 2 when a matching line holds 3 leaves one line with
            // amount 5.
            var query = receiptProductDao.queryBuilder()
                .where()
                .eq("PLU", receiptProduct.getPLU())
                .and().eq("discount", receiptProduct.discount)
                .and().eq("price", receiptProduct.price)
                .and().eq("dividingDocument_id", dividingDocument.id)
            // The instance uid narrows the match only when it is non-null. Without it, lines match
            // whatever uid they have stored.
            receiptProduct.setProductInstanceUid?.let { productInstanceUid ->
                query = query
                    .and()
                    .eq("setProductInstanceUid", productInstanceUid)
            }

            val foundReceiptProduct = query.queryForFirst()

            if (foundReceiptProduct == null) {
                // With no match, the line goes into the document's own collection and the document
                // is then reloaded.
                dividingDocument.receiptProducts.add(receiptProduct)
                dividingDocumentDao.refresh(dividingDocument)
            } else {
                foundReceiptProduct.amount = foundReceiptProduct.amount.add(receiptProduct.amount)
                receiptProductDao.update(foundReceiptProduct)
            }
        } catch (sqlException: SQLException) {
            log { Event.Error.Verbose(sqlException) }
        }
    }

    override fun removeReceiptProductFromDividingDocument(
        dividingDocumentId: Int,
        receiptProductId: Long,
    ) {
        try {
            // Filtering on both ids means a line that belongs to another document is never deleted
            // here; a missing match is only logged.
            receiptProductDao.queryBuilder()
                .where()
                .eq("id", receiptProductId)
                .and()
                .eq("dividingDocument_id", dividingDocumentId)
                .queryForFirst()
                .also {
                    if (it == null) {
                        log { Event.Error.Verbose("ReceiptProduct[$receiptProductId] for dividing document[$dividingDocumentId] not found.") }
                    } else {
                        receiptProductDao.delete(it)
                    }
                }
        } catch (sqlException: SQLException) {
            log { Event.Error.Verbose(sqlException) }
        }
    }
}
