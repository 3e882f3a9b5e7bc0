/*
 * Bundles the button colors for ordinary and confirm keys with the padding around the keyboard.
 */
package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors

data class KeyboardTheme(
    val basicButtonColors: ButtonColors,
    val confirmButtonColors: ButtonColors,
    val keyboardPadding: PaddingValues,
)
