/*
 * Holds two flags describing how a processing run ends.
 */
package sk.aldatra.receiptprocessing.model

data class EndProcessParams(
    val resetRemainingReceipts: Boolean,
    val discardUUID: Boolean
)
