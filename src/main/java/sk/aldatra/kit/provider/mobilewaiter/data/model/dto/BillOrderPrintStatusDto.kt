/*
 * Enumerates the print states a bill order can be in, including failure and user cancellation.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

enum class BillOrderPrintStatusDto {
    PENDING,
    PRINTED,
    IN_PROGRESS,
    PRINT_AFTER_PAYMENT,
    FAILED,
    CANCELED_BY_USER,
    NOT_REQUIRED,
}
