package sk.aldatra.kit.feature.common.presentation.components.input.number

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.components.keyboard.numberKeyboardPreviewModifier

/**
 * Shared lambdas rendering NumberInput with a no-op click handler; each adds one argument over the
 * previous one.
 */
internal object ComposableSingletonsNumberInputKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    NumberInput(
      modifier = numberKeyboardPreviewModifier,
      onClick = {},
    )
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    NumberInput(
      modifier = numberKeyboardPreviewModifier,
      label = StringDesc.Raw("Enter number input:"),
      onClick = {},
    )
  }

  /**
   * Only this variant passes exponentValue, set to 5.0.
   */
  @JvmField
  val lambda3: @Composable () -> Unit = {
    NumberInput(
      modifier = numberKeyboardPreviewModifier,
      exponentValue = 5.0,
      label = StringDesc.Raw("Enter number input:"),
      onClick = {},
    )
  }
}
