/*
 * Supplies the Dimensions sizes for MEDIUM window widths. Most sizes are shared defaults passed
 * through scale(1.3f), and a few are fixed dp values. ExtendedMaterialTheme creates it with no
 * arguments, so these defaults are what the UI receives.
 */
package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * numberInputKeyboardHeight, iconButtonBadgeSize and menuItemMinHeight are absolute values, so
 * they do not follow changes to the shared defaults.
 */
data class DimensionsMedium(
    override val keyboardButtonIconSize: Dp = defaultKeyboardButtonIconSize.scale(1.3f),
    override val keyboardInputHeaderHeight: Dp = defaultKeyboardInputHeaderHeight.scale(1.3f),
    override val standardKeyboardHeight: Dp = defaultStandardKeyboardHeight.scale(1.3f),
    override val numberInputKeyboardHeight: Dp = 440.dp,
    override val infoMessageIconSize: Dp = defaultInfoMessageIconSize.scale(1.3f),
    override val snackBarIconSize: Dp = defaultSnackBarIconSize.scale(1.3f),
    override val iconSize: Dp = defaultIconSize.scale(1.3f),
    override val iconButtonSize: Dp = defaultIconButtonSize.scale(1.3f),
    override val iconButtonBadgeSize: Dp = 26.dp,
    override val menuItemMinHeight: Dp = 120.dp,
    override val dividerThickness: Dp = defaultDividerThickness.scale(1.3f),
    override val emptyBillIconSize: Dp = defaultEmptyBillListIconSize.scale(1.3f),
    override val articleCardHeight: Dp = defaultArticleCardHeight.scale(1.3f),
    override val articleCardIconSize: Dp = defaultArticleCardIconSize.scale(1.3f),
    override val expandedCardItemHeight: Dp = defaultCardExpandedItemHeight.scale(1.3f),
) : Dimensions
