/*
 * Draws text centred in a box and shrinks its font when the text, measured at the given style, is
 * wider than the box's maximum width. The composable compares the available width with the
 * measured width and scales the font size by that ratio, but uses the scaled size only when it is
 * smaller than the original. Two previews show a short and a long string in the h4 style.
 */
package sk.aldatra.kit.feature.common.presentation.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ScalableSingleLineText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified
) {
    BoxWithConstraints(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        val textMeasurer = rememberTextMeasurer()
        // Measures at the original style so the result width is the text's unscaled width in
        // pixels.
        val result = textMeasurer.measure(
            text = text,
            style = style
        )
        val oldFontSize = style.fontSize
        var newFontSize = oldFontSize
        with(LocalDensity.current) {
            // Shrink the font so the measured text fits the available width; never enlarge it.
            val ratioA = this@BoxWithConstraints.maxWidth.value
            // Converts the pixel width to dp so both sides of the ratio use the same unit.
            val ratioB = result.size.width.toDp().value
            val ratio: Double = ratioA.toDouble() / ratioB
            // Example: a 300 dp box and 400 dp of text give a ratio of 0.75, so a 24 sp font
            // becomes 18 sp.
            newFontSize *= ratio
            // A ratio of 1 or more would enlarge the font, so that case keeps the original style.
            if (newFontSize < oldFontSize)
                Text(
                    text = text,
                    color = color,
                    style = style.copy(fontSize = newFontSize)
                )
            else
                Text(
                    text = text,
                    color = color,
                    style = style
                )
        }
    }
}

@Composable
private fun ScalableSingleLineTextPreview() {
    ExtendedMaterialTheme {
        ScalableSingleLineText(
            text = "Short text",
            style = ExtendedMaterialTheme.typography.h4,
            modifier = Modifier.background(Color.Transparent)
        )
    }
}

@Composable
private fun ScalableSingleLineLongTextPreview() {
    ExtendedMaterialTheme {
        // Long enough to exceed a narrow box, which exercises the shrinking branch.
        ScalableSingleLineText(
            text = "Very very very very very long text",
            style = ExtendedMaterialTheme.typography.h4,
            modifier = Modifier.background(Color.Transparent)
        )
    }
}
