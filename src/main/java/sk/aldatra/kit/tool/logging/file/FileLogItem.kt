/*
 * Serializable log record with short serial names whose timestamp goes through
 * LocalInstantSerializer; isRelevant filters records by level and time window.
 */
package sk.aldatra.kit.tool.logging.file

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.LocalInstantSerializer
import sk.aldatra.kit.tool.logging.LogQuantity

@Serializable
data class FileLogItem(
    @SerialName("dt")
    @Serializable(with = LocalInstantSerializer::class)
    val timestamp: Instant,
    @SerialName("lvl")
    val logQuantity: LogQuantity,
    @SerialName("tag")
    val tag: String,
    @SerialName("msg")
    val message: String?,
    @SerialName("st")
    val stackTrace: String? = null,
) {
    // True when the item lies within the optional [from, to] range and does not exceed minimalLogQuantity.
    fun isRelevant(
        from: Instant?,
        to: Instant?,
        minimalLogQuantity: LogQuantity,
    ): Boolean {
        // Level is checked first, so a record whose quantity compares above the minimum is dropped
        // whatever its time.
        if (logQuantity > minimalLogQuantity) return false
        // Both bounds are inclusive: a record stamped exactly at from or to passes.
        if (from != null && from > timestamp) return false
        if (to != null && to < timestamp) return false
        return true
    }
}
