/*
 * Provides a single "Card" label in body4 style, used as the body of the plain Card built in
 * CardSingletonsLambda4.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

internal val CardSingletonsLambda3: @Composable () -> Unit = {
  Text(
    text = "Card",
    style = ExtendedMaterialTheme.typography.body4
  )
}
