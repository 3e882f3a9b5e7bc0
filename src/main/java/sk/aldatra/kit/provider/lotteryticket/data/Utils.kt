package sk.aldatra.kit.provider.lotteryticket.data

import kotlin.text.Regex

/**
 * Mask '0' matches a digit, 'L' a letter and 'A' either; any other mask character matches itself.
 * Mask "00L" with prefix "SK" matches "SK12a" only.
 */
internal fun convertToRegexPattern(mask: String, prefix: String? = null): Regex {
    // A blank mask is allowed when a prefix is given, and the reverse.
    if (mask.isBlank() && prefix.isNullOrBlank()) {
        throw IllegalArgumentException("Both mask and prefix cannot be empty.")
    }

    val safePrefix = prefix.orEmpty()

    val maskMapping = mapOf(
        '0' to "\\d",     // Any digit
        'L' to "[A-Za-z]",  // Any letter
        'A' to "[A-Za-z\\d]" // Any alphanumeric
    )

    val regexPattern = buildString {
        append("^${Regex.escape(safePrefix)}") // Ensures prefix is correctly escaped
        mask.forEach { char ->
            append(maskMapping[char] ?: Regex.escape(char.toString())) // Escape literal characters
        }
        append("$") // Ensures the entire string is validated
    }

    return Regex(regexPattern)
}
