/*
 * Defines the on-screen keypad keys, each pairing a label (text or image) with the KeyEvent it
 * emits, and turns hardware key presses into those same KeyEvent values. Physical and on-screen
 * input therefore reach one handler in the same form. toInternalKeyEvent maps a hardware key to a
 * Key object and returns that key's keyEvent. onHardwareKeyEvent attaches this mapping in
 * Compose's preview phase, and the Boolean the callback returns decides whether the event is
 * consumed.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.tool.common.decimalSeparator
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.Key as HardwareKey
import androidx.compose.ui.input.key.KeyEvent as HardwareKeyEvent

/**
 * Subclasses differ only in how the key is drawn; keyEvent is the single value a press produces,
 * whichever way the key is shown.
 */
sealed class Key(val keyEvent: KeyEvent) {

    sealed class Text(val stringDesc: StringDesc, keyEvent: KeyEvent) : Key(keyEvent) {

        data object One : Text(StringDesc.Raw("1"), KeyEvent.Number(1))

        data object Two : Text(StringDesc.Raw("2"), KeyEvent.Number(2))

        data object Three : Text(StringDesc.Raw("3"), KeyEvent.Number(3))

        data object Four : Text(StringDesc.Raw("4"), KeyEvent.Number(4))

        data object Five : Text(StringDesc.Raw("5"), KeyEvent.Number(5))

        data object Six : Text(StringDesc.Raw("6"), KeyEvent.Number(6))

        data object Seven : Text(StringDesc.Raw("7"), KeyEvent.Number(7))

        data object Eight : Text(StringDesc.Raw("8"), KeyEvent.Number(8))

        data object Nine : Text(StringDesc.Raw("9"), KeyEvent.Number(9))

        data object Zero : Text(StringDesc.Raw("0"), KeyEvent.Number(0))

        /**
         * Emits one Number event with value 0 and quantity 2 instead of two separate events, so
         * handlers must honour quantity.
         */
        data object DoubleZero : Text(StringDesc.Raw("00"), KeyEvent.Number(0, 2))

        /**
         * The label is read from decimalSeparator once, when this object is first initialised.
         */
        data object DecimalSeparator : Text(
            StringDesc.Raw(decimalSeparator.toString()),
            KeyEvent.Character.DecimalSeparator
        )

        data object Cancel : Text(
            StringDesc.Resource(FeatureCommonMR.strings.cancel),
            KeyEvent.Operation.Cancel
        )

        data object Multiply : Text(StringDesc.Raw("\u2217"), KeyEvent.Operation.Multiply)

        data object Hyphen: Text(StringDesc.Raw("-"), KeyEvent.Character.Hyphen)
    }

    sealed class Image(val image: ImageDesc, keyEvent: KeyEvent) : Key(keyEvent) {

        data object Clear : Image(
            ImageDesc.from(R.drawable.ic_keyboard_clear),
            KeyEvent.Operation.Clear
        )

        data object Pay : Image(
            ImageDesc.from(R.drawable.ic_sum),
            KeyEvent.Operation.Pay
        )

        data object Delete : Image(
            ImageDesc.from(R.drawable.ic_delete),
            KeyEvent.Operation.Delete
        )

        data object Enter : Image(
            ImageDesc.from(R.drawable.ic_enter),
            KeyEvent.Operation.Enter
        )
    }
}

/**
 * Converts Compose's hardware key event to internal [KeyEvent] type.
 * Only [KeyEventType.KeyDown] events are converted.
 */
fun HardwareKeyEvent.toInternalKeyEvent(): KeyEvent? {
    // Only key-down counts, so a press followed by its key-up is reported once rather than twice.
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
        // Comma, period and both numpad separator keys all give the separator, so either physical
        // key works whatever the separator in use.
        HardwareKey.Comma, HardwareKey.Period, HardwareKey.NumPadDot, HardwareKey.NumPadComma -> Key.Text.DecimalSeparator
        // Backspace and forward Delete both delete. No hardware key maps to Clear, Pay, Cancel or
        // DoubleZero, so those arrive only from on-screen keys.
        HardwareKey.Backspace, HardwareKey.Delete -> Key.Image.Delete
        else -> null
    }
    // Null for unmapped keys as well as for non-key-down events.
    return key?.keyEvent
}

/**
 * Registers a callback to be invoked when a hardware key is pressed.
 * Returns the modifier unchanged when [onKeyEvent] is `null`.
 */
fun Modifier.onHardwareKeyEvent(onKeyEvent: ((KeyEvent?) -> Boolean)?): Modifier {
    return if (onKeyEvent != null) {
        // The callback also gets null for keys it cannot map; returning true consumes the event
        // before focused children see it.
        onPreviewKeyEvent { onKeyEvent(it.toInternalKeyEvent()) }
    } else {
        this
    }
}
