/*
 * Parcelize generates the Parcelable code, and failedReceipts stays null unless a caller supplies
 * it.
 */
package sk.aldatra.receiptprocessing.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiptProcessingResultData(
    val isSuccess: Boolean,
    val failedReceipts: List<Long>? = null
) : Parcelable
