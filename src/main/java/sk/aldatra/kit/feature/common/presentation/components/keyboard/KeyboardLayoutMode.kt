package sk.aldatra.kit.feature.common.presentation.components.keyboard

/**
 * The numpad layout mode, use to change the predefined layout of the numpad.
 */
sealed interface KeyboardLayoutMode {
    /** The default numpad layout. */
    data object Default : KeyboardLayoutMode

    /** Double zero layout mode. */
    sealed interface DoubleZero : KeyboardLayoutMode {
        /** Default double zero layout. */
        data object Default : DoubleZero

        /** Double zero layout with a multiplier key. */
        data object WithMultiplier : DoubleZero

        /** Double zero layout with a multiplier key and a pay key. */
        sealed interface WithMultiplierAndPay : DoubleZero {
            /** The pay key is disabled. */
            data object DisabledPayButton : WithMultiplierAndPay

            /** The pay key is enabled. */
            data object EnabledPayButton : WithMultiplierAndPay
        }

        /** Double zero layout without a delimiter key. */
        sealed interface WithoutDelimiter : DoubleZero {
            /** The default double zero layout without delimiter. */
            data object Default : WithoutDelimiter

            /** Similar to [Default] but with a clear key. */
            data object WithClear : WithoutDelimiter
        }

        /** Default double zero layout but with a clear key. */
        data object WithClear : DoubleZero

        /** Double zero layout with a cancel action. */
        data object WithCancel : DoubleZero
    }

    /** Layout mode for password (PIN code) input. */
    sealed interface Password : KeyboardLayoutMode {
        /** Default password layout mode. */
        data object Default : Password

        /** Similar to [Default] but with an enter key. */
        data object WithEnter : Password
    }
}
