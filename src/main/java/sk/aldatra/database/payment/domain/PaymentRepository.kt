/*
 * Declares the domain contract for saving a batch of payments.
 */
package sk.aldatra.database.payment.domain

import com.zallador.a3pos.payment.Payment

interface PaymentRepository {
    fun createOrUpdateAll(payments: Collection<Payment>)
}
