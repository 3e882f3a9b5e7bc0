/*
 * Renders a ColumnCard in the theme's secondary medium-emphasis color, with a click handler that
 * does nothing and the two-line text from CardSingletons.lambda1 as its body.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Modifier.size(56.dp) fixes both width and height at 56 dp, so the stacked "Card" and "Hello"
 * lines must fit in that square.
 */
internal val CardSingletonsLambda2: @Composable () -> Unit = {
  ColumnCard(
    containerColor = ExtendedMaterialTheme.colors.secondaryMediumEmphasis,
    onClick = {
      sk.aldatra.kit.feature.common.presentation.components.item.CardSingletonsLambda2Action.invoke()
    },
    modifier = Modifier.size(56.dp),
    content = sk.aldatra.kit.feature.common.presentation.components.item.CardSingletons.lambda1
  )
}
