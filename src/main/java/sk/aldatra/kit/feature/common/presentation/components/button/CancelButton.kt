/*
 * Draws a square cancel button in the theme's error color: a tinted, bordered and clipped
 * `IconButton` holds a delete icon stacked over a caption. Theme tokens set the shape, border
 * width, size and typography, and the `enabled` flag dims only the border. Two previews show the
 * enabled and disabled states inside the theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.text
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * The default label is read from Android resources when the caller omits `text`, so callers may
 * pass any caption without changing the icon's accessibility label.
 */
@Composable
fun CancelButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.cancel),
    enabled: Boolean = true,
) {
    // The border alpha halves when disabled, while the background stays at 0.1 error alpha in both
    // states. `clip` comes after `background`, so it bounds only drawing added later in the chain
    // to the small shape.
    IconButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .border(
                width = ExtendedMaterialTheme.borders.small,
                color = ExtendedMaterialTheme.colors.error.copy(alpha = if (enabled) 1f else 0.5f),
                shape = ExtendedMaterialTheme.shapes.small
            )
            .background(
                color = ExtendedMaterialTheme.colors.error.copy(alpha = 0.1f),
                shape = ExtendedMaterialTheme.shapes.small
            )
            .clip(ExtendedMaterialTheme.shapes.small)
            .size(ExtendedMaterialTheme.dimensions.iconButtonSize)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The content description is always the fixed cancel string and never the `text`
            // argument. The tint's alpha follows the ambient `LocalContentAlpha` value.
            Icon(
                painter = ImageDesc.from(R.drawable.ic_delete_item).painter(),
                contentDescription = StringDesc.Resource(FeatureCommonMR.strings.cancel).text,
                modifier = Modifier.size(ExtendedMaterialTheme.dimensions.iconSize),
                tint = ExtendedMaterialTheme.colors.error.copy(alpha = LocalContentAlpha.current)
            )
            // The caption takes the same error color and ambient alpha as the icon, so the two
            // always match.
            Text(
                text = text,
                color = ExtendedMaterialTheme.colors.error
                    .copy(alpha = LocalContentAlpha.current),
                style = ExtendedMaterialTheme.typography.body6
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CancelButtonPreview() {
    ExtendedMaterialTheme {
        CancelButton(
            onClick = {}
        )
    }
}

/**
 * Shows the dimmed border that `enabled = false` produces.
 */
@Preview(showBackground = true)
@Composable
private fun CancelButtonDisabledPreview() {
    ExtendedMaterialTheme {
        CancelButton(
            onClick = {},
            enabled = false
        )
    }
}
