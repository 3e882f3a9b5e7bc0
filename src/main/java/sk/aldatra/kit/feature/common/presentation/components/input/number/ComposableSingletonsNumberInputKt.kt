package sk.aldatra.kit.feature.common.presentation.components.input.number

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.components.keyboard.numberKeyboardPreviewModifier

/**
 * Shared lambdas rendering NumberInput with a no-op confirm handler; each adds one argument over the
 * previous one.
 */
internal object ComposableSingletonsNumberInputKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    NumberInput(
      modifier = numberKeyboardPreviewModifier,
      onConfirm = {},
    )
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    NumberInput(
      modifier = numberKeyboardPreviewModifier,
      hint = StringDesc.Raw("Enter number input:"),
      onConfirm = {},
    )
  }

  /**
   * Only this variant passes initialValue, set to 5.0.
   */
  @JvmField
  val lambda3: @Composable () -> Unit = {
    NumberInput(
      modifier = numberKeyboardPreviewModifier,
      initialValue = 5.0,
      hint = StringDesc.Raw("Enter number input:"),
      onConfirm = {},
    )
  }
}
