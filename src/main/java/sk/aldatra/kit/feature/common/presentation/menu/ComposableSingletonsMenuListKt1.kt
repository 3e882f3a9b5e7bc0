package sk.aldatra.kit.feature.common.presentation.menu

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.navigation.EmptyPreviewRoute
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

// Preview content: a menu list of four items on the theme background.
internal val ComposableSingletonsMenuListKt1: @Composable () -> Unit = {
  MenuList(
    items = listOf(MenuItemUiState(
        route = EmptyPreviewRoute,
        title = R.string.try_it_out,
        description = R.string.daily_closure_is_required,
        iconImage = R.drawable.ic_shopping_cart,
        iconBackgroundColor = Color(0xFFA9C1DF),
      ),
      MenuItemUiState(
        route = EmptyPreviewRoute,
        title = R.string.try_it_out,
        description = R.string.daily_closure_is_required,
        iconImage = R.drawable.ic_shopping_cart,
        iconBackgroundColor = Color(0xFFE69597),
      ),
      MenuItemUiState(
        route = EmptyPreviewRoute,
        title = R.string.try_it_out,
        description = R.string.daily_closure_is_required,
        iconImage = R.drawable.ic_shopping_cart,
        iconBackgroundColor = Color(0xFFE69597),
      ),
      MenuItemUiState(
        route = EmptyPreviewRoute,
        title = R.string.try_it_out,
        description = R.string.daily_closure_is_required,
        iconImage = R.drawable.ic_shopping_cart,
        iconBackgroundColor = Color(0xFFE69597),
      )),
    onClick = {},
    modifier = Modifier.background(ExtendedMaterialTheme.colors.background)
  )
}
