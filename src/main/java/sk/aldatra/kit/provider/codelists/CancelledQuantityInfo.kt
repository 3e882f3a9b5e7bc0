/*
 * Holds an original quantity and how much of it was cancelled.
 */
package sk.aldatra.kit.provider.codelists

data class CancelledQuantityInfo(
    val original: Double,
    val cancelled: Double,
)
