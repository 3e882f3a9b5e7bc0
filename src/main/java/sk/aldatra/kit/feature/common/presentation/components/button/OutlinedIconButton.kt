/*
 * Draws an icon button with a themed border, background and clip shape on top of Material
 * IconButton. The ImageDesc overload builds an Icon from a painter and an optional StringDesc
 * description, then passes it as content to the general overload. The general overload only
 * decorates the modifier and forwards the click handler and enabled state. Defaults read
 * ExtendedMaterialTheme, so callers and previews must run inside it.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import sk.aldatra.kit.feature.common.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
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

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun OutlinedIconButton(
    iconImage: ImageDesc,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: StringDesc? = null,
    enabled: Boolean = true,
    buttonSize: Dp = 40.dp,
    iconSize: Dp = 24.dp,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = ExtendedMaterialTheme.colors.outline,
    iconTint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
    // The icon's tint alpha is replaced by LocalContentAlpha read inside IconButton's content
    // scope, so any alpha set on iconTint, including the default, is dropped; IconButton lowers
    // that alpha when enabled is false, which dims the icon.
    OutlinedIconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        backgroundColor = backgroundColor,
        size = buttonSize,
        borderColor = borderColor,
        content = {
            Icon(
                painter = iconImage.painter(),
                contentDescription = contentDescription?.getText(),
                modifier = Modifier.size(iconSize),
                tint = iconTint.copy(alpha = LocalContentAlpha.current),
            )
        },
    )
}

/**
 * OutlinedIconButton is similar to a Compose Material IconButton,
 * but also enforces a border around it.
 */
@Composable
fun OutlinedIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Dp = 40.dp,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = ExtendedMaterialTheme.colors.outline,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first, so its padding or offsets sit outside the border. The
    // border hugs the fixed-size box, and the background fills the same small shape. The clip
    // comes last, so the content and IconButton's own click indication are cut to that shape.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .border(
                width = ExtendedMaterialTheme.borders.small,
                color = borderColor,
                shape = ExtendedMaterialTheme.shapes.small,
            )
            .size(size)
            .background(backgroundColor, ExtendedMaterialTheme.shapes.small)
            .clip(ExtendedMaterialTheme.shapes.small),
        enabled = enabled,
        content = content,
    )
}

/**
 * Uses the content overload with the default size, outline border and transparent background; the
 * Text is confined to the 40dp box.
 */
@Preview
@Composable
private fun OutlinedIconButtonDefaultPreview() {
    ExtendedMaterialTheme {
        OutlinedIconButton(
            onClick = {},
        ) {
            Text(text = "Outlined IconButton")
        }
    }
}

/**
 * enabled = false only blocks clicks and lowers content alpha; the border and background colours
 * stay as given.
 */
@Preview
@Composable
private fun OutlinedIconButtonDisabledPreview() {
    ExtendedMaterialTheme {
        OutlinedIconButton(
            onClick = {},
            enabled = false,
        ) {
            Text(text = "Outlined IconButton")
        }
    }
}

/**
 * Even with an explicit error tint, its alpha is replaced by the content alpha inside the button.
 */
@Preview
@Composable
private fun OutlinedIconButtonIconTintPreview() {
    ExtendedMaterialTheme {
        OutlinedIconButton(
            iconImage = ImageDesc.from(R.drawable.ic_back),
            onClick = {},
            contentDescription = StringDesc.Raw("Chevron"),
            modifier = Modifier,
            iconTint = ExtendedMaterialTheme.colors.error,
        )
    }
}

/**
 * Sets all three colours, pairing onPrimary with the primary fill so the icon contrasts with the
 * background.
 */
@Preview
@Composable
private fun OutlinedIconButtonFullTintPreview() {
    ExtendedMaterialTheme {
        OutlinedIconButton(
            iconImage = ImageDesc.from(R.drawable.ic_plus),
            onClick = {},
            modifier = Modifier,
            borderColor = ExtendedMaterialTheme.colors.onSurface,
            backgroundColor = ExtendedMaterialTheme.colors.primary,
            iconTint = ExtendedMaterialTheme.colors.onPrimary,
        )
    }
}
