/*
 * Holds fixed composable lambdas that render trailing icons, labels and outlined text fields in
 * several states. Each lambda is a val built once with the object, so the same instance is handed
 * out on every use. Field lambdas with a label take it by reading a sibling label lambda through
 * the object, as lambda_7 reads lambda_6. The field samples vary only in value, label and message,
 * and all share the theme's background color.
 */
@file:Suppress("unused")

package sk.aldatra.kit.feature.common.presentation.components.input

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.data.model.ErrorMessage
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

// Trailing icons and sample content used to preview the outlined text field states.
object `ComposableSingletons$OutlinedTextFieldKt` {
  /**
   * Renders the error icon with no arguments; lambda_3 renders the same thing.
   */
  internal val lambda_1: @Composable () -> Unit = {
      TrailingErrorIcon()
  }

  internal val lambda_2: @Composable () -> Unit = {
      TrailingProgressIndicator()
  }

  internal val lambda_3: @Composable () -> Unit = {
      TrailingErrorIcon()
  }

  internal val lambda_4: @Composable () -> Unit = {
      TrailingProgressIndicator()
  }

  /**
   * The change callback discards input, so the field always shows the empty value.
   */
  internal val lambda_5: @Composable () -> Unit = {
      OutlinedTextField(value = "", modifier = Modifier.background(color =
          ExtendedMaterialTheme.colors.background), onValueChange = {
          })
  }

  internal val lambda_6: @Composable () -> Unit = {
      OutlinedTextFieldLabel(text = StringDesc.Resource(FeatureCommonMR.strings.try_it_out))
  }

  /**
   * Reads lambda_6 through the object name, so this field shows the plain resource label.
   */
  internal val lambda_7: @Composable () -> Unit = {
      OutlinedTextField(value = "", modifier = Modifier.background(color =
          ExtendedMaterialTheme.colors.background), label = `ComposableSingletons$OutlinedTextFieldKt`.lambda_6, onValueChange = {
          })
  }

  internal val lambda_8: @Composable () -> Unit = {
      OutlinedTextFieldRequiredLabel(label = StringDesc.Resource(FeatureCommonMR.strings.try_it_out))
  }

  /**
   * Same as lambda_7 except the label comes from lambda_8, the required-label variant.
   */
  internal val lambda_9: @Composable () -> Unit = {
      OutlinedTextField(value = "", modifier = Modifier.background(color =
          ExtendedMaterialTheme.colors.background), label = `ComposableSingletons$OutlinedTextFieldKt`.lambda_8, onValueChange = {
          })
  }

  /**
   * Shows a fixed ten-digit value with no label and no message.
   */
  internal val lambda_10: @Composable () -> Unit = {
      OutlinedTextField(value = "1234567890", modifier = Modifier.background(color =
          ExtendedMaterialTheme.colors.background))
  }

  internal val lambda_11: @Composable () -> Unit = {
      OutlinedTextFieldLabel(text = StringDesc.Resource(FeatureCommonMR.strings.try_it_out))
  }

  internal val lambda_12: @Composable () -> Unit = {
      OutlinedTextField(value = "1234567890", modifier =
          Modifier.background(color = ExtendedMaterialTheme.colors.background), label =
          `ComposableSingletons$OutlinedTextFieldKt`.lambda_11)
  }

  internal val lambda_13: @Composable () -> Unit = {
      OutlinedTextFieldLabel(text = StringDesc.Resource(FeatureCommonMR.strings.try_it_out))
  }

  /**
   * Passes an Error state whose ErrorMessage wraps the error_occurred_text resource, alongside the
   * lambda_13 label.
   */
  internal val lambda_14: @Composable () -> Unit = {
      OutlinedTextField(value = "1234567890", modifier =
          Modifier.background(color = ExtendedMaterialTheme.colors.background), label =
          `ComposableSingletons$OutlinedTextFieldKt`.lambda_13, message =
          TextFieldUiState.Error(message =
          ErrorMessage(message = StringDesc.Resource(FeatureCommonMR.strings.error_occurred_text))))
  }

  internal val lambda_15: @Composable () -> Unit = {
      OutlinedTextFieldLabel(text = StringDesc.Resource(FeatureCommonMR.strings.try_it_out))
  }

  /**
   * Passes the Loading state, which carries no payload, alongside the lambda_15 label.
   */
  internal val lambda_16: @Composable () -> Unit = {
      OutlinedTextField(value = "1234567890", modifier =
          Modifier.background(color = ExtendedMaterialTheme.colors.background), label =
          `ComposableSingletons$OutlinedTextFieldKt`.lambda_15, message = TextFieldUiState.Loading)
  }
}
