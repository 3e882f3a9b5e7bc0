@file:Suppress("unused")

package sk.aldatra.kit.feature.common.presentation.components.input

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.data.model.ErrorMessage

// Sample content used to preview the error text component.
object `ComposableSingletons$ErrorTextKt` {
  /**
   * desc() turns the fixed sample text into the StringDesc that ErrorMessage holds.
   */
  internal val lambda_1: @Composable () -> Unit = {
      ErrorText(errorMessage = ErrorMessage(message = "error example".desc()))
  }
}
