package sk.aldatra.kit.feature.common.presentation.menu

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

// Preview content: a single menu item on the theme background.
internal val ComposableSingletonsMenuItemKt1: @Composable () -> Unit = {
  MenuItem(
    title = R.string.activate,
    description = R.string.daily_closure_is_required,
    iconImage = R.drawable.ic_shopping_cart,
    iconBackgroundColor = Color(0xFFA9C1DF),
    onClick = {},
    modifier = Modifier.background(ExtendedMaterialTheme.colors.background)
  )
}
