/*
 * A text-labelled button with an outline: it wraps a Material IconButton and styles it with the
 * theme's small shape, a border, a fixed square size and a fill. The caller owns the enabled state
 * and the click handler. Inside the button, a Text draws the resolved string. The previews show
 * the default, disabled and tinted looks.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun OutlinedTextButton(
    text: StringDesc,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    buttonSize: Dp = 40.dp,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = ExtendedMaterialTheme.colors.outline,
    textColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current)
) {
    // Border, background and clip all take this one shape, so the outline, the fill and the
    // clipped area share the same corners.
    val shape = ExtendedMaterialTheme.shapes.small
    // Clip comes last in the chain, so IconButton's own click and ripple handling, which comes
    // after this modifier, stays inside the shape.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .border(
                width = ExtendedMaterialTheme.borders.small,
                color = borderColor,
                shape = shape
            )
            .size(buttonSize)
            .background(color = backgroundColor, shape = shape)
            .clip(shape),
        enabled = enabled
    ) {
        Text(
            text = text.getText(),
            color = textColor.copy(LocalContentAlpha.current),
            style = ExtendedMaterialTheme.typography.body1
        )
    }
}

/**
 * Preview of the default colours and size with a short label.
 */
@Preview
@Composable
private fun OutlinedTextButtonDefaultPreview() {
    ExtendedMaterialTheme {
        OutlinedTextButton(
            text = "AA".desc(),
            onClick = {}
        )
    }
}

/**
 * Preview of the disabled state, where the text takes the disabled alpha.
 */
@Preview
@Composable
private fun OutlinedTextButtonDisabledPreview() {
    ExtendedMaterialTheme {
        OutlinedTextButton(
            text = "AA".desc(),
            onClick = {},
            enabled = false
        )
    }
}

/**
 * Preview of a custom textColor; the button's alpha still applies.
 */
@Preview
@Composable
private fun OutlinedTextButtonTintPreview() {
    ExtendedMaterialTheme {
        OutlinedTextButton(
            text = "AA".desc(),
            onClick = {},
            textColor = ExtendedMaterialTheme.colors.primary
        )
    }
}
