/*
 * Scales text styles and dp sizes by a factor, and derives pane weights for an expanded two-pane
 * layout whose right pane splits into a keyboard part and the rest.
 */
package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

fun TextStyle.scale(factor: Float): TextStyle {
    val newFontSize = fontSize * factor
    // An unspecified line height is passed through unchanged instead of being multiplied.
    val newLineHeight = if (lineHeight != TextUnit.Unspecified) {
        lineHeight * factor
    } else {
        lineHeight
    }
    return copy(
        fontSize = newFontSize,
        lineHeight = newLineHeight
    )
}

fun Dp.scale(factor: Float): Dp {
    return this * factor
}

/**
 * The two pane weights sum to 1, so the left pane gets 1 − 0.6737968 = 0.3262032.
 */
fun expandedScreenLeftPaneWeight() = 1f - expandedScreenRightPaneWeight()

fun expandedScreenRightPaneNonKeyboardPartWeight(): Float {
    // The right pane's non-keyboard part is 0.6737968 − 0.39 = 0.2837968.
    return expandedScreenRightPaneWeight() - expandedScreenRightPaneKeyboardPartWeight()
}

fun expandedScreenRightPaneKeyboardPartWeight() = 0.39f

fun expandedScreenRightPaneWeight() = 0.6737968f
