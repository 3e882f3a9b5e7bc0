package sk.aldatra.kit.tool.logging.file

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import sk.aldatra.kit.tool.common.LocalDate
import sk.aldatra.kit.tool.common.padDateValue
import sk.aldatra.kit.tool.logging.Event

const val DEFAULT_LOG_FILE_EXTENSION = "log"
const val DEFAULT_LOG_SUBFOLDER_PATH = "logs"

/**
 * Maximum size of a single log file, 25 MB in decimal bytes.
 */
const val DEFAULT_MAXIMAL_LOG_FILE_SIZE_IN_BYTES = 25_000_000

const val DEFAULT_LOG_HISTORY_IN_DAYS = 15

/**
 * An Error with no throwable, or a throwable without a message, renders as "message [null]".
 */
fun Event.toFileLogItem(tag: String): FileLogItem =
    FileLogItem(
        Clock.System.now(),
        logQuantity,
        tag,
        when (this) {
            is Event.Info -> message
            is Event.Error -> "$message [${error?.message}]"
            else -> null
        },
        if (this is Event.Error) error?.stackTracePreview() else null
    )

/**
 * Keeps the first two lines of the trace, usually the exception line and its top frame, joined
 * with ";".
 */
private fun Throwable.stackTracePreview(): String? =
    stackTraceToString()
        .lines()
        .take(2)
        .let { if (it.isEmpty()) null else it.joinToString(";") }

/**
 * Must match logFilenameRegex, or parseLocalDateFromLogFilenameOrNull returns null for these
 * files.
 */
fun getLogName(date: LocalDate): String = "${date.year}-${date.monthNumber.padDateValue()}-${date.dayOfMonth.padDateValue()}"

fun getActualLogFilename(): String = getLogFilename(LocalDate())

fun getLogFilename(date: LocalDate): String = "${getLogName(date)}.$DEFAULT_LOG_FILE_EXTENSION"

/**
 * The extension is fixed to "log" here, so changing DEFAULT_LOG_FILE_EXTENSION stops these names
 * from parsing.
 */
private val logFilenameRegex = Regex("""^([0-9]{4})-([0-9]{2})-([0-9]{2})\.log$""")

/**
 * Parses a [LocalDate] from a log filename in the format `YYYY-MM-DD.log`.
 *
 * This function is designed to be defensive and will never throw an exception.
 *
 * @return A [LocalDate] object if the filename matches the expected format and contains a valid date.
 *         Otherwise, it returns `null`. This includes format errors, invalid dates (e.g., month 13),
 *         or any other parsing failure.
 *
 */
fun parseLocalDateFromLogFilenameOrNull(filename: String): LocalDate? =
    try {
        // Use a regex to ensure the format is strictly "YYYY-MM-DD.log"
        // It will return null if no match is found.
        logFilenameRegex.find(filename)?.groupValues?.let {
            // The LocalDate constructor itself will throw an IllegalArgumentException
            // for invalid date components (e.g., month=13), which is caught by the outer try-catch.
            LocalDate(
                it[1].toInt(),
                it[2].toInt(),
                it[3].toInt()
            )
        }
    } catch (e: Throwable) {
        // This will catch any exception, including a NumberFormatException from
        // the number parsing or an IllegalArgumentException from the LocalDate
        // constructor if the values are invalid.
        e.printStackTrace()
        null
    }
