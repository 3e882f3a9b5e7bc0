/*
 * Converts between java.util.Date and kotlinx LocalDateTime through epoch milliseconds in the
 * system default time zone, formats both as day.month.year text, and counts whole days between two
 * LocalDateTimes. The formatter factories build a new SimpleDateFormat with the default locale on
 * each call, and the internal ones serve the parsing in DateTimeUtils.
 */
@file:JvmName("DateTimeUtilsKt")

package sk.aldatra.utils

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

const val TWO_SECONDS_IN_MILLIS = 2000L

private const val DATE_FORMAT_DAY_MONTH_YEAR = "dd.MM.yyyy"
private const val DATE_FORMAT_DAY_MONTH_YEAR_HOURS_MINUTES = "dd.MM.yyyy HH:mm"
private const val DATE_FORMAT_DAY_MONTH_YEAR_HOURS_MINUTES_SECONDS = "dd.MM.yyyy HH:mm:ss"
private const val DATE_FORMAT_YEAR_MONTH_DAY_HOURS_MINUTES_SECONDS = "yyyy-MM-dd HH:mm:ss"
/**
 * The quoted T is matched literally, and the pattern has no zone or fraction of a second, so
 * parsed text is read in the formatter's default time zone.
 */
private const val ISO_8601_DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

fun Date.toLocalDateTime(): LocalDateTime {
    return Instant.fromEpochMilliseconds(time).toLocalDateTime(TimeZone.currentSystemDefault())
}

fun Date.toDateTimeWithoutSecondsText(): String {
    return getSimpleDateTimeFormatWithoutSeconds().format(this)
}

fun Date.toDateTimeWithSecondsText(): String {
    return getSimpleDateTimeFormatWithSeconds().format(this)
}

fun Date.toDateText(): String {
    return getSimpleDateFormat().format(this)
}

fun LocalDateTime.toDate(): Date {
    // Reverses Date.toLocalDateTime when both run in the same default time zone.
    return Date(toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds())
}

fun LocalDateTime.toDateTimeWithoutSecondsText(): String {
    val formatter = DateTimeFormatter.ofPattern(DATE_FORMAT_DAY_MONTH_YEAR_HOURS_MINUTES)
    return formatter.format(this.toJavaLocalDateTime())
}

fun LocalDateTime.daysUntil(endDate: LocalDateTime): Long {
    // Counts only complete days, so 1 Jan 23:00 to 2 Jan 22:00 gives 0, and an endDate before the
    // receiver gives a negative count.
    return ChronoUnit.DAYS.between(toJavaLocalDateTime(), endDate.toJavaLocalDateTime())
}

/**
 * A new instance is made per call because SimpleDateFormat keeps mutable state and is not
 * thread-safe.
 */
private fun getSimpleDateFormat(): SimpleDateFormat {
    return SimpleDateFormat(DATE_FORMAT_DAY_MONTH_YEAR, Locale.getDefault())
}

private fun getSimpleDateTimeFormatWithoutSeconds(): SimpleDateFormat {
    return SimpleDateFormat(DATE_FORMAT_DAY_MONTH_YEAR_HOURS_MINUTES, Locale.getDefault())
}

private fun getSimpleDateTimeFormatWithSeconds(): SimpleDateFormat {
    return SimpleDateFormat(DATE_FORMAT_DAY_MONTH_YEAR_HOURS_MINUTES_SECONDS, Locale.getDefault())
}

internal fun getIso8601DateTimeFormat(): SimpleDateFormat {
    return SimpleDateFormat(ISO_8601_DATE_FORMAT_PATTERN, Locale.getDefault())
}

internal fun getCustomDateTimeFormatWithSeconds(): SimpleDateFormat {
    return SimpleDateFormat(DATE_FORMAT_YEAR_MONTH_DAY_HOURS_MINUTES_SECONDS, Locale.getDefault())
}
