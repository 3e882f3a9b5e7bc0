/*
 * Edits immutable Compose text field values by building new ones, mostly with the cursor collapsed
 * after the change.
 */
package sk.aldatra.kit.feature.common.extension

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyEvent

/**
 * Appends the key's value quantity times at the end, ignoring the current selection, and moves the
 * cursor to the end.
 */
fun TextFieldValue.appendNumber(event: KeyEvent.Number): TextFieldValue {
    return buildString {
        append(this@appendNumber.text)
        repeat(event.quantity) {
            append(event.value)
        }
    }.toTextFieldValue()
}

fun TextFieldValue.appendText(text: String): TextFieldValue = (this.text + text).toTextFieldValue()

fun TextFieldValue.removeSelectedText(): TextFieldValue {
    // A bare cursor selects nothing, so the value comes back unchanged.
    if (selection.collapsed) return this

    return text
        .removeRange(selection.start, selection.end)
        .toTextFieldValue()
}

fun TextFieldValue.insertIfNotExists(c: Char): TextFieldValue = insertIfNotExists(c.toString())

/**
 * Checks the whole text, not just near the cursor, so inserting "." into "1.5" changes nothing.
 */
fun TextFieldValue.insertIfNotExists(text: String): TextFieldValue {
    return if (!this.text.contains(text))
        this.insert(text)
    else
        this
}

fun TextFieldValue.performBackspace(): TextFieldValue {
    // Empty text or a bare cursor at 0 is a no-op; with the cursor at 3 in "abcd", "c" is removed
    // and the cursor lands at 2.
    return if (text.isNotEmpty() && (!selection.collapsed || selection.start != 0)) {
        if (selection.collapsed) {
            TextFieldValue(
                text = text.removeRange(selection.start - 1, selection.start),
                selection = TextRange(selection.start - 1)
            )
        } else {
            TextFieldValue(
                text = text.removeRange(selection.start, selection.end),
                selection = TextRange(selection.start)
            )
        }
    } else {
        this
    }
}

fun TextFieldValue.insert(c: Char): TextFieldValue = insert(c.toString())

/**
 * Inserts at selection.start without deleting any selected range, then collapses the cursor after
 * the inserted text.
 */
fun TextFieldValue.insert(text: String): TextFieldValue {
    val newCursorPosition = selection.start + text.length
    return TextFieldValue(
        text = StringBuilder(this.text).insert(selection.start, text).toString(),
        selection = TextRange(newCursorPosition)
    )
}
