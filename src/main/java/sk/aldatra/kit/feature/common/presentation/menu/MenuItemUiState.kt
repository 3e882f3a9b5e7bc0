/*
 * Data for one menu entry: a navigation route plus the resource ids and icon colour that MenuItem
 * takes as parameters.
 */
package sk.aldatra.kit.feature.common.presentation.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

import sk.aldatra.kit.feature.common.navigation.Route

data class MenuItemUiState(
    val route: Route,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val iconImage: Int,
    val iconBackgroundColor: Color
)
