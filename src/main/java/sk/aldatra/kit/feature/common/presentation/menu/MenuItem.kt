/*
 * Draws one tappable menu row from string and drawable resource ids: a square icon tile on the
 * left and a title above a description on the right. Every size, spacing, shape, border and text
 * style is read from ExtendedMaterialTheme, and the preview composes the row inside that theme.
 */
package sk.aldatra.kit.feature.common.presentation.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Modifier order sets the look: clip comes before clickable, so the press ripple stays inside the
 * rounded shape, and the border is drawn on that same shape. Padding comes last, so the inner
 * spacing is still part of the clickable area.
 */
@Composable
fun MenuItem(
    @StringRes title: Int,
    @StringRes description: Int,
    @DrawableRes iconImage: Int,
    iconBackgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = ExtendedMaterialTheme.dimensions.menuItemMinHeight)
        .clip(ExtendedMaterialTheme.shapes.medium)
        .border(
            width = ExtendedMaterialTheme.borders.small,
            color = ExtendedMaterialTheme.colors.outline,
            shape = ExtendedMaterialTheme.shapes.medium
        )
        .clickable(
            role = Role.Button,
            onClick = onClick
        )
        .padding(ExtendedMaterialTheme.spacing.small),
    verticalAlignment = Alignment.CenterVertically
) {
    // Padding before size puts the end gap outside the 56dp tile, so the icon takes 56dp plus
    // medium spacing. Clip and background then fill the tile, and the last padding shrinks the
    // icon inside the coloured square. The description is null because the texts beside it carry
    // the meaning.
    Image(
        painter = painterResource(iconImage),
        contentDescription = null,
        modifier = Modifier
            .padding(end = ExtendedMaterialTheme.spacing.medium)
            .size(56.dp)
            .clip(ExtendedMaterialTheme.shapes.small)
            .background(iconBackgroundColor)
            .padding(ExtendedMaterialTheme.spacing.mediumSmall)
    )
    Column {
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(bottom = ExtendedMaterialTheme.spacing.extraSmall),
            style = ExtendedMaterialTheme.typography.h6
        )
        Text(
            text = stringResource(description),
            style = ExtendedMaterialTheme.typography.body5
        )
    }
}

/**
 * Renders the row in the IDE with demo resources and a click handler that does nothing.
 */
@Preview
@Composable
private fun MenuItemDefaultPreview() {
    ExtendedMaterialTheme {
        MenuItem(
            title = R.string.demo_image_classification,
            description = R.string.demo_image_classification_description,
            iconImage = R.drawable.ic_home_image_classification,
            iconBackgroundColor = ExtendedMaterialTheme.colors.menuIconBackground,
            onClick = {}
        )
    }
}
