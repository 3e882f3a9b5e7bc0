package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.ui.unit.Dp

/**
 * Defines standardized spacing values used throughout the app's UI.
 *
 * These values provide a consistent spacing scale for padding, margins, and layout structure.
 *
 * @property extraSmall Extra small spacing.
 * @property small Small spacing, slightly larger than extraSmall.
 * @property mediumSmall Medium-small spacing.
 * @property medium Medium spacing.
 * @property mediumLarge Medium-large spacing.
 * @property large Large spacing.
 */
data class Spacing(
    val extraSmall: Dp,
    val small: Dp,
    val mediumSmall: Dp,
    val medium: Dp,
    val mediumLarge: Dp,
    val large: Dp,
)
