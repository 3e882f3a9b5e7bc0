/*
 * Holds three border widths in Dp, named small, medium and large.
 */
package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.ui.unit.Dp

data class Borders(
    val small: Dp,
    val medium: Dp,
    val large: Dp,
)
