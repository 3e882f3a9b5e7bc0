/*
 * Shared UI constants: a fixed ARGB background color, and dialog properties that ignore back
 * presses and outside taps, so the dialog closes only from code.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties

val paragonBackgroundColor = Color(0xFFF0CDB9)

val nonCancellableDialogProperties = DialogProperties(
    dismissOnBackPress = false,
    dismissOnClickOutside = false,
)
