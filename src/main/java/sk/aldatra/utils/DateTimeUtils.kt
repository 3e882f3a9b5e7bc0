/*
 * Normalizes and parses date strings and checks a date's year. Each parse builds a fresh formatter
 * from DateTimeUtilsKt and turns a ParseException into a logged critical error and a null result.
 */
package sk.aldatra.utils

import java.text.ParseException
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object DateTimeUtils {

    private val log by lazy { Logging(javaClass.simpleName) }

    @JvmStatic
    fun adjustDateFormat(date: String?): String? {
        if (date == null) return null
        // Puts a colon before the last two characters unless the string is shorter than three or
        // already ends in a colon and two digits; for example "+0100" becomes "+01:00".
        return if (date.length < 3 || date.matches(Regex(".*:[0-9]{2}$"))) date
        else date.dropLast(2) + ":" + date.takeLast(2)
    }

    @JvmStatic
    fun String.parseCustomDateTimeWithSecondsOrNull(): Date? {
        return try {
            getCustomDateTimeFormatWithSeconds().parse(this)
        } catch (e: ParseException) {
            log { Event.Error.Critical("Failed to parse $this with \"yyyy-MM-dd HH:mm:ss\" pattern", e) }
            null
        }
    }

    @JvmStatic
    fun String.parseIso8601Date(): Date? {
        return try {
            getIso8601DateTimeFormat().parse(this)
        } catch (e: ParseException) {
            log { Event.Error.Critical("Failed to parse $this with \"yyyy-MM-dd'T'HH:mm:ss\" pattern", e) }
            null
        }
    }

    @JvmStatic
    fun Date.isBeforeYear2025(): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = this
        // The year is read through the default calendar and time zone of the device.
        return calendar.get(Calendar.YEAR) < 2025
    }
}
