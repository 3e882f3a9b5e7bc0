/*
 * Supplies a Dimensions implementation whose sizes mostly come from the shared default constants
 * passed through scale with one factor, 1.85f. Being a data class, any size can be overridden by
 * its constructor argument while the rest keep these defaults.
 */
package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Number input keyboard height, icon button badge size and menu item minimum height are fixed dp
 * values, so changing the scale factor leaves them unchanged.
 */
data class DimensionsLarge(
    override val keyboardButtonIconSize: Dp = defaultKeyboardButtonIconSize.scale(1.85f),
    override val keyboardInputHeaderHeight: Dp = defaultKeyboardInputHeaderHeight.scale(1.85f),
    override val standardKeyboardHeight: Dp = defaultStandardKeyboardHeight.scale(1.85f),
    override val numberInputKeyboardHeight: Dp = 440.dp,
    override val infoMessageIconSize: Dp = defaultInfoMessageIconSize.scale(1.85f),
    override val snackBarIconSize: Dp = defaultSnackBarIconSize.scale(1.85f),
    override val iconSize: Dp = defaultIconSize.scale(1.85f),
    override val iconButtonSize: Dp = defaultIconButtonSize.scale(1.85f),
    override val iconButtonBadgeSize: Dp = 26.dp,
    override val menuItemMinHeight: Dp = 120.dp,
    override val dividerThickness: Dp = defaultDividerThickness.scale(1.85f),
    override val emptyBillIconSize: Dp = defaultEmptyBillListIconSize.scale(1.85f),
    override val articleCardHeight: Dp = defaultArticleCardHeight.scale(1.85f),
    override val articleCardIconSize: Dp = defaultArticleCardIconSize.scale(1.85f),
    override val expandedCardItemHeight: Dp = defaultCardExpandedItemHeight.scale(1.85f),
) : Dimensions
