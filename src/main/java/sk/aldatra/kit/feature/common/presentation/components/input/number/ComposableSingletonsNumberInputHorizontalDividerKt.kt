/*
 * Holds one shared composable lambda that renders NumberInputHorizontalDivider with no arguments.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNumberInputHorizontalDividerKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    NumberInputHorizontalDivider()
  }
}
