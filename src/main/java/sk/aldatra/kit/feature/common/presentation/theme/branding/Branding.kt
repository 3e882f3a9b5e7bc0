/*
 * Groups one brand's colors, typography, spacing, borders and shapes; shapes fall back to
 * Material's default Shapes().
 */
package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.material.Shapes

data class Branding(
    val colors: ExtendedColors,
    val typography: ExtendedTypography,
    val spacing: Spacing,
    val borders: Borders,
    val shapes: Shapes = Shapes(),
)
