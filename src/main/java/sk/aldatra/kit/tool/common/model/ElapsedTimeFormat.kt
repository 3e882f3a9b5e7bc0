/*
 * Renders an ElapsedTime through text builders passed in by the caller, so the wording stays with
 * the caller.
 */
@file:JvmName("ElapsedTimeKt")

package sk.aldatra.kit.tool.common.model

fun ElapsedTime.format(
    lessThenMinuteString: () -> String,
    daysString: (Int) -> String,
    hoursString: (Int) -> String,
    minutesString: (Int) -> String,
): String {
    return if (isZero()) {
        lessThenMinuteString()
    } else {
        // Keeps only positive parts in the order days, hours, minutes, and joins them with no
        // separator.
        listOfNotNull(
            if (days > 0) daysString(days) else null,
            if (hours > 0) hoursString(hours) else null,
            if (minutes > 0) minutesString(minutes) else null,
        ).joinToString("")
    }
}
