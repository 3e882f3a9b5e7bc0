/*
 * Converts between kotlinx-datetime instants, local dates and times, epoch milliseconds and
 * display strings, always in the system default time zone. The Instant formatters first turn the
 * instant into a LocalDateTime and then either build the string themselves or hand off to the
 * LocalDateTime, LocalDate and LocalTime formatters. padDateValue supplies the zero padding for
 * the compact form. Parsing accepts only a fixed 14-character yyyyMMddHHmmss layout.
 */
package sk.aldatra.kit.tool.common

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.tool.common.model.ElapsedTime

/**
 * Today's date in the system zone, copied field by field from the current local date-time.
 */
fun LocalDate(): LocalDate {
    val currentTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    return LocalDate(currentTime.year, currentTime.monthNumber, currentTime.dayOfMonth)
}

fun LocalDateTime(): LocalDateTime = Clock.System.now()
    .toLocalDateTime(TimeZone.currentSystemDefault())

/**
 * Left-pads with zeros to the given length, so 7 becomes "07". Longer values are left as they are.
 */
fun Int.padDateValue(length: Int = 2) = toString().padStart(length = length, padChar = '0')

// Millisecond part of the time, derived from the nanosecond field.
val LocalDateTime.milliseconds: Int
    get() = nanosecond.toDuration(DurationUnit.NANOSECONDS).inWholeMilliseconds.toInt()

/**
 * Reads yyyyMMddHHmmss. Any other length returns null. Non-digit text throws NumberFormatException
 * from toInt, and out-of-range fields make the LocalDateTime constructor throw.
 */
fun parseToLocalDateTime(date: String): LocalDateTime? {
    return if (date.length == 14) {
        val year = date.substring(0, 4).toInt()
        val month = date.substring(4, 6).toInt()
        val day = date.substring(6, 8).toInt()
        val hours = date.substring(8, 10).toInt()
        val min = date.substring(10, 12).toInt()
        val sec = date.substring(12, 14).toInt()
        LocalDateTime(year, month, day, hours, min, sec)
    } else null
}

/**
 * Fields are not padded, so hour 9, minute 7, second 3 print as "9:7:3".
 */
fun Instant.toDisplayDateTime(): String {
    val date = this.toLocalDateTime(TimeZone.currentSystemDefault())
    return "${date.date.dayOfMonth}." +
            "${date.date.monthNumber}." +
            "${date.date.year} " +
            "${date.hour}:" +
            "${date.minute}:" +
            "${date.second}"

}

/**
 * Zero-padded yyyyMMddHHmm with no seconds, so a four-digit year gives 12 characters.
 */
fun Instant.toDisplayDateTimeCompact(): String {
    val locDate = this.toLocalDateTime(TimeZone.currentSystemDefault())
    val day = locDate.date.dayOfMonth
    val month = locDate.date.monthNumber
    val year = locDate.date.year
    val hour = locDate.hour
    val min = locDate.minute
    return "${year}${month.padDateValue()}${day.padDateValue()}${hour.padDateValue()}${min.padDateValue()}"
}

fun Instant.toDisplayDateTimeWithoutSeconds(): String {
    return toLocalDateTime(TimeZone.currentSystemDefault()).toDisplayDateTimeWithoutSeconds()
}

fun Instant.toDisplayDate(): String {
    return toLocalDateTime(TimeZone.currentSystemDefault()).date.toDisplayDate()
}

/**
 * Days are whole days; hours and minutes are the remainders. A gap of 26h 5m gives days 1, hours
 * 2, mins 5. A future instant makes every part negative or zero. ElapsedTime takes minutes first.
 */
fun Instant.toElapsedTime(): ElapsedTime {
    val now = Clock.System.now()
    val diff = now.minus(this)
    val days = diff.inWholeDays.toInt()
    val hours = (diff.inWholeHours % 24).toInt()
    val mins = (diff.inWholeMinutes % 60).toInt()
    return ElapsedTime(mins, hours, days)
}


fun LocalDateTime.toDisplayDateTimeWithoutSeconds(): String {
    return "${date.dayOfMonth}." +
            "${date.monthNumber}." +
            "${date.year} " +
            time.toDisplayTimeWithoutSeconds()
}

fun LocalDate.toDisplayDate(): String {
    return "${dayOfMonth}." +
            "${monthNumber}." +
            "$year"
}

/**
 * Both parts are padded to two digits, so 9:05 gives "09:05".
 */
fun LocalTime.toDisplayTimeWithoutSeconds(): String {
    return "${
        hour.toString().padStart(2, '0')
    }:" +
            minute.toString().padStart(2, '0')
}

/**
 * Uses the zone's start of day, which atStartOfDayIn may place after 00:00 when a clock change
 * skips midnight.
 */
fun LocalDate.toEpochMilliseconds(): Long {
    return this
        .atStartOfDayIn(TimeZone.currentSystemDefault())
        .toEpochMilliseconds()
}

/**
 * Keeps only the calendar date of the timestamp in the system zone, then sets the given hour and
 * minute with zero seconds.
 */
fun instantFrom(dateInMillis: Long, hour: Int = 0, minute: Int = 0): Instant {
    val zone = TimeZone.currentSystemDefault()
    return Instant.fromEpochMilliseconds(dateInMillis)
        .toLocalDateTime(zone)
        .date.atTime(hour, minute).toInstant(zone)
}
