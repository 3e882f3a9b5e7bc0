/*
 * Builds display text that bolds the first case-insensitive match of a query, or returns the text
 * unstyled when nothing matches.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import sk.aldatra.kit.tool.common.extension.removeDiacritic

fun String.buildHighlightedString(stringToHighlight: String): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(this)
    // The search runs on removeDiacritic() of the receiver, while the bold range is applied to the
    // unmodified receiver. An empty query gives index 0 and an empty 0..0 range.
    val startIndex = this.removeDiacritic().indexOf(stringToHighlight, ignoreCase = true)
    if (startIndex != -1) {
        builder.addStyle(
            SpanStyle(fontWeight = FontWeight.Bold),
            start = startIndex,
            end = startIndex + stringToHighlight.length,
        )
        builder.toAnnotatedString()
    }
    return builder.toAnnotatedString()
}
