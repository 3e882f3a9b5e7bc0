package sk.aldatra.kit.feature.common.presentation.components.input.number

import org.junit.Assert.assertEquals
import org.junit.Test
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyEvent

class NumberInputTextFieldValueWrapperTest {

    /** The number input's pre-filled value, already at its decimal limit, gives way to the first typed digit. */
    @Test
    fun numberInputReplacesItsPrefilledValueAtTheLimit() {
        val input = NumberInputTextFieldValueWrapper(initialValue = 1.5, decimalLimit = 2)
        input.handleKeyEvent(KeyEvent.Number(7))
        assertEquals("7", input.inputValue.text)
    }
}
