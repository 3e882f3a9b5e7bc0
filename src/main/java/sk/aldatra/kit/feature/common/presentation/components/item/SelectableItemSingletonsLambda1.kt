/*
 * Shows "Hello world!" padded by the theme's medium spacing, using the Material Text rather than
 * the Material 3 Text used by the card samples.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

internal val SelectableItemSingletonsLambda1: @Composable () -> Unit = {
  Text(
    text = "Hello world!",
    modifier = Modifier.padding(ExtendedMaterialTheme.spacing.medium)
  )
}
