package sk.aldatra.receiptprocessing.model

import com.zallador.a3pos.db.Receipt

/**
 * [index] determines position in the received list of receipts
 * [receipt] instance to be processed
 * [originalType] original [receipt] `type`
 * [xml] receipt content for the native printer component
 * [nativeCommands] array of commands for the original printer component
 * [status] current processing status
 * */
data class ProcessableReceipt(
    val index: Int,
    val receipt: Receipt,
    val originalType: Int,
    val xml: String,
    val nativeCommands: Array<String>,
    val status: Status,
) {
    /**
     * All fields are read-only, so a status change means creating a new instance, for example with
     * copy().
     */
    enum class Status {
        PENDING,
        SUCCESS,
        FAILURE,
    }
}
