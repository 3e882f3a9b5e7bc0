/*
 * Declares the Dp sizes the theme exposes for menu items, icons, badges, cards, keyboards and
 * dividers. An implementation supplies one value per property, and screens read their sizes from
 * it.
 */
package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.ui.unit.Dp

interface Dimensions {

    val menuItemMinHeight: Dp
    val iconButtonSize: Dp
    val iconButtonBadgeSize: Dp
    val iconSize: Dp
    val snackBarIconSize: Dp
    val emptyBillIconSize: Dp
    val articleCardIconSize: Dp
    val infoMessageIconSize: Dp
    val keyboardButtonIconSize: Dp
    val articleCardHeight: Dp
    val expandedCardItemHeight: Dp
    val standardKeyboardHeight: Dp
    val numberInputKeyboardHeight: Dp
    val keyboardInputHeaderHeight: Dp
    val dividerThickness: Dp

}
