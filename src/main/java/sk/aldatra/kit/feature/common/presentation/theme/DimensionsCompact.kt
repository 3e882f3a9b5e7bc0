/*
 * Supplies one set of UI sizes for the Dimensions contract, taking most of its defaults from the
 * shared internal constants in this package.
 */
package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Each size can be replaced per instance through the constructor. The number-input keyboard height
 * is derived: the 238 dp base plus 54 dp gives 292 dp by default. It therefore stays taller than
 * the standard keyboard and follows any change to the base constant.
 */
data class DimensionsCompact(
    override val keyboardButtonIconSize: Dp = defaultKeyboardButtonIconSize,
    override val keyboardInputHeaderHeight: Dp = defaultKeyboardInputHeaderHeight,
    override val standardKeyboardHeight: Dp = defaultStandardKeyboardHeight,
    override val numberInputKeyboardHeight: Dp = defaultStandardKeyboardHeight + 54.dp,
    override val infoMessageIconSize: Dp = defaultInfoMessageIconSize,
    override val snackBarIconSize: Dp = defaultSnackBarIconSize,
    override val iconSize: Dp = defaultIconSize,
    override val iconButtonSize: Dp = defaultIconButtonSize,
    override val iconButtonBadgeSize: Dp = 20.dp,
    override val menuItemMinHeight: Dp = 80.dp,
    override val dividerThickness: Dp = defaultDividerThickness,
    override val emptyBillIconSize: Dp = defaultEmptyBillListIconSize,
    override val articleCardHeight: Dp = defaultArticleCardHeight,
    override val articleCardIconSize: Dp = defaultArticleCardIconSize,
    override val expandedCardItemHeight: Dp = defaultCardExpandedItemHeight,
) : Dimensions
