/*
 * Renders a 56 dp plain Card in the secondary medium-emphasis color with a no-op click. Its
 * content has no ColumnScope receiver, so it takes the single label from lambda3 rather than
 * lambda1.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

internal val CardSingletonsLambda4: @Composable () -> Unit = {
  Card(
    containerColor = ExtendedMaterialTheme.colors.secondaryMediumEmphasis,
    onClick = {
      sk.aldatra.kit.feature.common.presentation.components.item.CardSingletonsLambda4Action.invoke()
    },
    modifier = Modifier.size(56.dp),
    content = sk.aldatra.kit.feature.common.presentation.components.item.CardSingletons.lambda3
  )
}
