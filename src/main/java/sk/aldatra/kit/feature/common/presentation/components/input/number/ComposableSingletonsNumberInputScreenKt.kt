/*
 * Holds two shared composable lambdas that render NumberInputScreen with no-op click, navigation
 * and text-change handlers, so the typed text never changes.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

internal object ComposableSingletonsNumberInputScreenKt {
  /**
   * Passes empty textFieldText and leaves textFieldLabel and description unset.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    NumberInputScreen(
      label = StringDesc.Raw("Number input screen"),
      onClick = {},
      onNavigationIconClick = {},
      textFieldText = "",
      onTextFieldValueChange = {},
    )
  }

  /**
   * Adds a text field label and a description, and fills the field with ten digits.
   */
  @JvmField
  val lambda2: @Composable () -> Unit = {
    NumberInputScreen(
      label = StringDesc.Raw("Number input screen"),
      onClick = {},
      onNavigationIconClick = {},
      textFieldText = "1234567890",
      onTextFieldValueChange = {},
      textFieldLabel = StringDesc.Raw("Label"),
      description = StringDesc.Raw("Input screen description"),
    )
  }
}
