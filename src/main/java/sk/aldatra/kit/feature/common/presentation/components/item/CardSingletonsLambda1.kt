/*
 * Column content that stacks two Text lines, "Card" above "Hello", both in the extended theme's
 * body4 style.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * The ColumnScope receiver means this can only be passed where column content is expected, such as
 * ColumnCard below.
 */
internal val CardSingletonsLambda1: @Composable ColumnScope.() -> Unit = {
  Text(
    text = "Card",
    style = ExtendedMaterialTheme.typography.body4
  )
  Text(
    text = "Hello",
    style = ExtendedMaterialTheme.typography.body4
  )
}
