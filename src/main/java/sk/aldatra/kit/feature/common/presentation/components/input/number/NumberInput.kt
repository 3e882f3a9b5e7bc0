/*
 * Renders numeric entry as a text field above a built-in number keyboard, and both send key events
 * into one shared listener. The listener keeps the typed text in a remembered wrapper state and
 * parses it to a Double on Enter for onConfirm. It forwards Cancel to onCancel and lets the
 * wrapper handle every other key. When disabled, the text field is left out, focus is not
 * requested and a translucent overlay covers the keyboard.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import dev.icerock.moko.resources.desc.Raw
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.delayedRequestFocus
import sk.aldatra.kit.feature.common.presentation.components.keyboard.BuildInNumberKeyboard
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyEvent
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyboardLayoutMode
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.tool.common.doNothing
import sk.aldatra.kit.tool.common.parseDoubleOrNull

/**
 * Displays number input.
 */
@Composable
fun NumberInput(
    onConfirm: (inputValue: Double) -> Unit,
    modifier: Modifier = Modifier,
    initialValue: Double? = null,
    hint: StringDesc? = null,
    onCancel: (() -> Unit)? = null,
    inputLengthLimit: Int = 12,
    resetOnConfirm: Boolean = false,
    backgroundColor: Color = ExtendedMaterialTheme.colors.background,
    enabled: Boolean = true,
    layoutMode: KeyboardLayoutMode = KeyboardLayoutMode.DoubleZero.WithClear,
    focusRequester: FocusRequester = remember { FocusRequester() },
    textFieldHeight: Dp? = null,
) {

    // Keyed on initialValue only, so a new initialValue rebuilds the wrapper and drops typed text,
    // while a changed inputLengthLimit alone keeps the old wrapper and its limit.
    val inputValue = remember(initialValue) {
        mutableStateOf(
            NumberInputTextFieldValueWrapper(
                initialValue = initialValue,
                lengthLimit = inputLengthLimit,
            ),
            policy = NumberInputTextFieldValueWrapper.policy(),
        )
    }

    // Returns true when the event was consumed (enabled) and false otherwise. This lets the text
    // field and the keyboard treat a disabled input as unhandled.
    val onKeyEventListener: (KeyEvent) -> Boolean = { event ->
        if (enabled) {
            when (event) {
                KeyEvent.Operation.Enter -> {
                    // If the text does not parse, for example when nothing has been typed, Enter
                    // does nothing and onConfirm is not called.
                    inputValue.value.inputValue.text.parseDoubleOrNull()?.let { value ->
                        onConfirm(value)
                        // Resetting rebuilds the wrapper from initialValue, so with initialValue
                        // 42.0 the field returns to 42 rather than to empty text.
                        if (resetOnConfirm) {
                            inputValue.value =
                                NumberInputTextFieldValueWrapper(
                                    initialValue = initialValue,
                                    lengthLimit = inputLengthLimit,
                                )
                        }
                    }
                }

                // With no onCancel, Cancel is ignored but still reported as handled.
                KeyEvent.Operation.Cancel -> {
                    onCancel?.invoke()
                }

                else -> {
                    // The same wrapper instance is mutated and written back. Whether readers are
                    // notified depends on the policy passed at creation, because plain equality
                    // would see no change.
                    inputValue.value =
                        inputValue.value.apply {
                            handleKeyEvent(event)
                        }
                }
            }
            true
        } else {
            false
        }
    }

    // Keyed on focusRequester, so focus is requested once per requester, and again if the input
    // switches from disabled to enabled.
    if (enabled) {
        LaunchedEffect(focusRequester) {
            focusRequester.delayedRequestFocus()
        }
    }

    Column(
        modifier =
        modifier
            .background(backgroundColor),
        verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.extraSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        // The height applies even when disabled, so the keyboard keeps its position while the
        // field is hidden.
        Column(
            modifier = (textFieldHeight?.let { Modifier.height(it) } ?: Modifier),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            if (enabled) {
                NumberInputBasicTextField(
                    textFieldValue = inputValue.value.inputValue,
                    hint = hint,
                    onKeyEvent = onKeyEventListener,
                    focusRequester = focusRequester,
                )

                NumberInputHorizontalDivider()
            }
        }

        // The Box stacks the overlay on top of the keyboard, which keeps keys visible but blocks
        // their clicks.
        Box {
            BuildInNumberKeyboard(
                onClick = { keyEvent -> onKeyEventListener(keyEvent) },
                modifier = Modifier.fillMaxWidth(),
                layoutMode = layoutMode,
            )
            if (!enabled) {
                // Overlay that swallows clicks while the input is disabled.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(indication = null, interactionSource = null, onClick = doNothing)
                        .background(ExtendedMaterialTheme.colors.background.copy(alpha = 0.7f)),
                )
            }
        }
    }
}

/**
 * Preview with both callbacks and a hint.
 */
@Preview
@Composable
private fun NumberInputDefaultPreview() {
    ExtendedMaterialTheme {
        NumberInput(
            modifier = Modifier,
            onConfirm = { },
            onCancel = { },
            hint = StringDesc.Raw("Enter number"),
        )
    }
}


/**
 * Preview without onCancel, so Cancel keys do nothing.
 */
@Preview
@Composable
private fun NumberInputWithHintPreview() {
    ExtendedMaterialTheme {
        NumberInput(
            modifier = Modifier,
            onConfirm = { },
            hint = StringDesc.Raw("Enter number"),
        )
    }
}

/**
 * Preview starting from 42.0 to show a prefilled value.
 */
@Preview
@Composable
private fun NumberInputWithHintAndInitialValuePreview() {
    ExtendedMaterialTheme {
        NumberInput(
            modifier = Modifier,
            onConfirm = { },
            initialValue = 42.0,
            hint = StringDesc.Raw("Enter number"),
        )
    }
}
