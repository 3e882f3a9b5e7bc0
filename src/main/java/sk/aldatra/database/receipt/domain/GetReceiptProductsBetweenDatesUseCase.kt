/*
 * Thin suspending wrapper that forwards a date range straight to ReceiptProductRepository and
 * returns its list unchanged, with no filtering or validation.
 */
package sk.aldatra.database.receipt.domain

import com.zallador.a3pos.db.ReceiptProduct
import kotlinx.datetime.LocalDateTime

class GetReceiptProductsBetweenDatesUseCase(
    private val receiptProductRepository: ReceiptProductRepository,
) {
    suspend operator fun invoke(
        startDate: LocalDateTime,
        endDate: LocalDateTime
    ): List<ReceiptProduct> = receiptProductRepository.getReceiptProductsBetweenDates(
        startDate, endDate
    )
}
