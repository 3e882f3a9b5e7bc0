/*
 * Holds one shared composable lambda that renders NumberInputBasicTextField with a fixed value of
 * "55", a raw label, and the theme's background colour behind it.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

internal object ComposableSingletonsNumberInputBasicTextFieldKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    NumberInputBasicTextField(
      value = TextFieldValue("55"),
      modifier = Modifier.background(ExtendedMaterialTheme.colors.background),
      label = StringDesc.Raw("Enter number input:"),
    )
  }
}
