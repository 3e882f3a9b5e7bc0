package sk.aldatra.kit.tool.common.model

/**
 * Duration split into days, hours and minutes, with a zero check.
 */
data class ElapsedTime(
    val minutes: Int,
    val hours: Int,
    val days: Int,
) {
    fun isZero(): Boolean =
        minutes == 0 && hours == 0 && days == 0
}
