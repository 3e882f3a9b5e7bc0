/*
 * Holds two composable lambdas that each render InputWithScanDialogContent with fixed prompt text,
 * three no-op callbacks, a required-input message and true. This lets the dialog content be shown
 * without any real state. The second lambda passes one extra fixed string argument.
 */
package sk.aldatra.kit.feature.common.presentation.input.components

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.presentation.input.models.InputDialogInputRequired

internal object ComposableSingletons {

    /**
     * The prompt and the validation message are built with desc() from plain literals, not from
     * resources.
     */
    internal var lambda1: @Composable () -> Unit = {
        val multiplatformString = "Enter number of original document".desc()
        InputWithScanDialogContent(
            multiplatformString,
            {},
            {},
            {},
            InputDialogInputRequired.Required("Reference number is required".desc()),
            true
        )
    }

    /**
     * Same call as lambda1, plus a trailing string argument.
     */
    internal var lambda2: @Composable () -> Unit = {
        val multiplatformString = "Input value".desc()
        InputWithScanDialogContent(
            multiplatformString,
            {},
            {},
            {},
            InputDialogInputRequired.Required("Input value is required".desc()),
            true,
            "O-002F5360CBC94636AF5360CBC94"
        )
    }
}
