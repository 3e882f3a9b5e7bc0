/*
 * Provides empty-space composables for Compose layouts. Each fixed spacer reads one step of the
 * theme's spacing scale and hands it to a private helper. The FillSpacer overloads instead share
 * out leftover space in a Row or Column by weight.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Uses size, not width or height, so one helper serves both axes, though the cross axis also gets
 * that extent.
 */
@Composable
private fun SizedSpacer(spacing: Dp) {
    Spacer(
        modifier = Modifier.size(spacing)
    )
}

@Composable
fun ExtraSmallSpacer() {
    SizedSpacer(
        spacing = ExtendedMaterialTheme.spacing.extraSmall
    )
}

@Composable
fun SmallSpacer() {
    SizedSpacer(
        spacing = ExtendedMaterialTheme.spacing.small
    )
}

@Composable
fun MediumSmallSpacer() {
    SizedSpacer(
        spacing = ExtendedMaterialTheme.spacing.mediumSmall
    )
}

@Composable
fun MediumSpacer() {
    SizedSpacer(
        spacing = ExtendedMaterialTheme.spacing.medium
    )
}

@Composable
fun MediumLargeSpacer() {
    SizedSpacer(
        spacing = ExtendedMaterialTheme.spacing.mediumLarge
    )
}

@Composable
fun LargeSpacer() {
    SizedSpacer(
        spacing = ExtendedMaterialTheme.spacing.large
    )
}

/**
 * Weight is relative: beside a 2f-weighted sibling, the default 1f takes one third of the free
 * width; Compose requires it above zero.
 */
@Composable
fun RowScope.FillSpacer(weight: Float = 1f) {
    Spacer(
        modifier = Modifier
            .weight(weight = weight)
    )
}

/**
 * Defined twice because weight exists only inside each scope.
 */
@Composable
fun ColumnScope.FillSpacer(weight: Float = 1f) {
    Spacer(
        modifier = Modifier
            .weight(weight = weight)
    )
}
