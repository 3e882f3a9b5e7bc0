/*
 * Converts strings into Compose text field values and colors, and checks partial decimal input
 * typed one key at a time.
 */
package sk.aldatra.kit.feature.common.extension

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The cursor is placed after the last character.
 */
fun String.toTextFieldValue(): TextFieldValue = TextFieldValue(
    text = this,
    selection = TextRange(length)
)

fun String.toSelectedTextFieldValue(): TextFieldValue = TextFieldValue(
    text = this,
    selection = TextRange(0, length)
)

/**
 * Commas count as dots, so "-1,5" passes as -1.5; unfinished prefixes like "-." pass, while any
 * space fails.
 */
fun String.isDecimalNumberInputCorrect(): Boolean {
    val formatted = replace(",", ".")
    return !formatted.contains(" ") && (
            formatted.isEmpty() ||
            formatted == "-" ||
            formatted == "-." ||
            formatted == "." ||
            formatted.toDoubleOrNull() != null)
}

fun String.parseComposeColor(): Color {
    return Color(android.graphics.Color.parseColor(this))
}

fun String.removeSpaces(): String = replace(" ", "")
