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
    itemTitleRes = R.string.activate,
    itemDescriptionRes = R.string.daily_closure_is_required,
    itemIconRes = R.drawable.ic_shopping_cart,
    itemIconTint = Color(0xFFA9C1DF),
    onClick = {},
    modifier = Modifier.background(ExtendedMaterialTheme.colors.background)
  )
}
