package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.Key as HardwareKey
import androidx.compose.ui.input.key.KeyEvent as HardwareKeyEvent

/**
 * Converts Compose's hardware key event to internal [KeyEvent] type.
 * Only [KeyEventType.KeyDown] events are converted.
 */
fun HardwareKeyEvent.toInternalKeyEvent(): KeyEvent? {
    // Key-up events return null, so one physical press yields only one internal event.
    if (type != KeyEventType.KeyDown) return null
    val key: Key? = when (key) {
        HardwareKey.Zero, HardwareKey.NumPad0 -> Key.Text.Zero
        HardwareKey.One, HardwareKey.NumPad1 -> Key.Text.One
        HardwareKey.Two, HardwareKey.NumPad2 -> Key.Text.Two
        HardwareKey.Three, HardwareKey.NumPad3 -> Key.Text.Three
        HardwareKey.Four, HardwareKey.NumPad4 -> Key.Text.Four
        HardwareKey.Five, HardwareKey.NumPad5 -> Key.Text.Five
        HardwareKey.Six, HardwareKey.NumPad6 -> Key.Text.Six
        HardwareKey.Seven, HardwareKey.NumPad7 -> Key.Text.Seven
        HardwareKey.Eight, HardwareKey.NumPad8 -> Key.Text.Eight
        HardwareKey.Nine, HardwareKey.NumPad9 -> Key.Text.Nine
        HardwareKey.Multiply, HardwareKey.NumPadMultiply -> Key.Text.Multiply
        HardwareKey.Enter, HardwareKey.NumPadEnter -> Key.Image.Enter
        HardwareKey.Minus, HardwareKey.NumPadSubtract -> Key.Text.Hyphen
        // Comma, period and both numpad separators all map to the one decimal separator, whichever
        // the keyboard layout produces.
        HardwareKey.Comma, HardwareKey.Period, HardwareKey.NumPadDot, HardwareKey.NumPadComma -> Key.Text.DecimalSeparator
        HardwareKey.Backspace, HardwareKey.Delete -> Key.Image.Delete
        else -> null
    }
    // Keys outside this table, such as letters, give null.
    return key?.keyEvent
}

/**
 * Registers a callback to be invoked when a hardware key is pressed.
 * Returns the modifier unchanged when [onKeyEvent] is `null`.
 */
fun Modifier.onHardwareKeyEvent(onKeyEvent: ((KeyEvent?) -> Boolean)?): Modifier {
    return if (onKeyEvent != null) {
        // Preview handlers run before focused children see the event, and returning true consumes
        // it. Unmapped keys reach the callback as null.
        onPreviewKeyEvent { onKeyEvent(it.toInternalKeyEvent()) }
    } else {
        this
    }
}
