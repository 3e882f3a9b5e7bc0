/*
 * Saves a receipt together with its products, payments and contact inside one
 * DatabaseTransactionManager transaction, and reports the outcome as a Boolean instead of
 * throwing. The receipt row is written first, then each child collection, then the contact. An
 * Exception thrown anywhere in the block is logged and turned into false.
 */
package sk.aldatra.database.receipt.domain

import com.zallador.a3pos.db.Receipt
import sk.aldatra.database.common.data.DatabaseTransactionManager
import sk.aldatra.database.payment.domain.PaymentRepository
import sk.aldatra.database.receiptcontact.domain.ReceiptContactRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class PersistReceiptUseCase(
    private val transactionManager: DatabaseTransactionManager,
    private val receiptRepository: ReceiptRepository,
    private val receiptProductRepository: ReceiptProductRepository,
    private val paymentRepository: PaymentRepository,
    private val receiptContactRepository: ReceiptContactRepository
) {
    private val log by lazy { Logging("PersistReceiptUseCase") }

    operator fun invoke(receipt: Receipt): Boolean {
        return try {
            transactionManager.withTransaction {
                receiptRepository.createOrUpdate(receipt)

                // A null or empty list is skipped, so a receipt without products makes no
                // repository call.
                receipt.products?.takeIf { it.isNotEmpty() }?.let {
                    receiptProductRepository.createOrUpdateAll(it)
                }

                receipt.payments?.takeIf { it.isNotEmpty() }?.let {
                    paymentRepository.createOrUpdateAll(it)
                }

                receipt.receiptContact?.let {
                    // Link the contact back to this receipt before saving it; the receipt itself
                    // was already written above.
                    it.receipt = receipt
                    receiptContactRepository.createOrUpdate(it)
                }
            }

            true
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            false
        }
    }
}
