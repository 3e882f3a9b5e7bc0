/*
 * Returns part as a percentage of total, e.g. 25 of 200 gives 12.5.
 */
package sk.aldatra.kit.tool.common

@Throws(IllegalArgumentException::class)
fun calculatePercentage(part: Long, total: Long): Double {
    if (total == 0L) throw IllegalArgumentException("The whole value cannot be zero.")
    return (part.toDouble() / total.toDouble()) * 100
}
