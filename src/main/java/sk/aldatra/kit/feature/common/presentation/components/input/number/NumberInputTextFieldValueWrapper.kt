/*
 * Holds the text of a numeric input as a TextFieldValue and updates it from keypad events or from
 * outside values. A starting Double is formatted and fully selected, and the first digit, hyphen
 * or separator key replaces it instead of appending to it. Those three keys respect a total length
 * limit, and digits also respect a limit on places after the separator. Delete, clear and cancel
 * edit the text without any limits.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import sk.aldatra.kit.feature.common.extension.appendNumber
import sk.aldatra.kit.feature.common.extension.toTextFieldValue
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyEvent
import sk.aldatra.kit.tool.common.decimalSeparator
import sk.aldatra.kit.tool.common.formatting.domain.FormatDoubleUseCase

class NumberInputTextFieldValueWrapper(
    initialValue: Double? = null,
    private val lengthLimit: Int = Int.MAX_VALUE,
    private val decimalLimit: Int = Int.MAX_VALUE
) {

    /**
     * Kept only until the first typing key, then set to null so that later keys append normally.
     */
    private var initialTextFieldValue = initialValue?.toTextFieldValue()

    var inputValue = initialTextFieldValue ?: "".toTextFieldValue()
        private set

    fun handleKeyEvent(keyEvent: KeyEvent) {
        when (keyEvent) {
            is KeyEvent.Number -> {
                replaceInitialTextFieldValueWhenNeeded()
                if (inputValue.text.length >= lengthLimit) return
                // Digits after the separator are capped: with decimalLimit 2 and two digits
                // already past the separator, any further digit is ignored.
                if (inputValue.text.contains(decimalSeparator) && inputValue.text.split(decimalSeparator).last().length >= decimalLimit) return
                inputValue = inputValue.appendNumber(keyEvent)
            }

            is KeyEvent.Character.Hyphen -> {
                replaceInitialTextFieldValueWhenNeeded()
                if (inputValue.text.length >= lengthLimit) return
                inputValue = "${inputValue.text}-".toTextFieldValue()
            }

            is KeyEvent.Character.DecimalSeparator -> {
                replaceInitialTextFieldValueWhenNeeded()
                if (inputValue.text.length >= lengthLimit) return
                if (inputValue.text.contains(decimalSeparator)) return
                inputValue = "${inputValue.text}$decimalSeparator".toTextFieldValue()
            }

            KeyEvent.Operation.Delete -> {
                // Delete does not run the initial-value replacement, so it trims an untouched
                // initial value, and later typing then appends to the trimmed text.
                inputValue = inputValue.text.dropLast(1).toTextFieldValue()
            }

            KeyEvent.Operation.Clear -> {
                inputValue = "".toTextFieldValue()
            }

            KeyEvent.Operation.Cancel -> {
                // Null selects the Double? overload, which turns it into an empty string, so
                // cancel leaves the field empty.
                handleInputValueChange(null)
            }

            else -> Unit
        }
    }

    fun handleInputValueChange(value: String) {
        // Skipping text that is already equal keeps the current value and its selection as they
        // are.
        if (inputValue.text != value) inputValue = value.toTextFieldValue()
    }

    fun handleInputValueChange(value: Double? = null) {
        handleInputValueChange(
            value?.let { FormatDoubleUseCase(it) }.orEmpty()
        )
    }

    /**
     * When user starts typing, let's assume that user wants to be able to remove only those characters
     * which user was typing and not the ones which were here when he arrived on screen.
     */
    private fun replaceInitialTextFieldValueWhenNeeded() {
        if (initialTextFieldValue != null && inputValue.text == initialTextFieldValue?.text) {
            initialTextFieldValue = null
            inputValue = "".toTextFieldValue()
        }
    }

    companion object {

        /**
         * A never-equal policy makes Compose state notify its readers even when the same mutated
         * instance is assigned again.
         */
        fun policy() = neverEqualPolicy<NumberInputTextFieldValueWrapper>()
    }
}

/**
 * Selecting the whole formatted text matches the rule that the first typed key replaces the
 * initial value.
 */
private fun Double.toTextFieldValue(): TextFieldValue {
    val text = FormatDoubleUseCase(this)
    return TextFieldValue(
        text = text,
        selection = TextRange(start = 0, end = text.length)
    )
}
