/*
 * As a fun interface, a lambda can receive the final result.
 */
package sk.aldatra.receiptprocessing.model

fun interface ReceiptProcessingCallback {
    fun onFinished(resultData: ReceiptProcessingResultData)
}
