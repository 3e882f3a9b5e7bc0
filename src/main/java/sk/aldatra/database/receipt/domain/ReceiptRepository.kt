/*
 * Contract for receipt storage: a suspending lookup by id, a list of finished receipts, plain and
 * upsert writes, and two ways to attach products to a receipt.
 */
package sk.aldatra.database.receipt.domain

import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import java.util.Date

interface ReceiptRepository {
    suspend fun getById(id: Long): Receipt?

    fun getAllFinishedReceiptList(): List<Receipt>

    fun update(receipt: Receipt)

    /**
     * PersistReceiptUseCase always passes a non-null receipt.
     */
    fun createOrUpdate(receipt: Receipt)

    /**
     * customDateForVat may be null, and the two-argument overload below takes no such date at all.
     */
    fun saveProductListToReceipt(
        productList: List<Product>,
        receipt: Receipt,
        customDateForVat: Date?
    )

    fun saveProductListToReceipt(
        productList: List<Product>,
        receipt: Receipt
    )
}
