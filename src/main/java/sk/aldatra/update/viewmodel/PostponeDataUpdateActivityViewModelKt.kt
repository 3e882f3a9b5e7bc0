/*
 * Turns a millisecond duration into a zero-padded clock string for the countdown, leaving out the
 * hour and minute fields while they are zero.
 */
@file:JvmName("PostponeDataUpdateActivityViewModelKt")

package sk.aldatra.update.viewmodel

// Formats a duration in milliseconds as ss, mm:ss or hh:mm:ss.
internal fun Long.toTimeFormat(): String {
    // Leftover milliseconds are truncated, so 1999 ms shows as "01".
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    // For example, 3725000 ms is 1 h, 2 min and 5 s, giving "01:02:05", and 65000 ms gives
    // "01:05".
    return when {
        hours == 0L && minutes == 0L -> String.format("%02d", seconds)
        hours == 0L -> "${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
        else -> "${String.format("%02d", hours)}:${String.format("%02d", minutes)}:${
            String.format(
                "%02d",
                seconds
            )
        }"
    }
}
