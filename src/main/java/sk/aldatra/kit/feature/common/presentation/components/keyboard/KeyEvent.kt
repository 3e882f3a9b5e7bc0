/*
 * Models the events keypad keys emit: operations, non-digit characters, and digits that carry a
 * value and a repeat count, so one event can enter several identical digits.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

sealed interface KeyEvent {

    sealed interface Operation : KeyEvent {
        data object Pay : Operation

        data object Clear : Operation

        data object Multiply : Operation

        data object Delete : Operation

        data object Enter : Operation

        data object Cancel : Operation
    }

    sealed interface Character : KeyEvent {
        data object DecimalSeparator : Character

        data object Hyphen : Character
    }

    data class Number(val value: Short, val quantity: Int = 1) : KeyEvent
}
