/*
 * Builds a full-screen numeric entry form. It has a top bar with an up button, an optional
 * description, a text field with the system soft keyboard suppressed, and an on-screen number
 * keyboard pinned to the bottom. Every key from the on-screen keyboard or a hardware keyboard goes
 * through one listener. That listener confirms on Enter, or else feeds the key to a remembered
 * NumberInputTextFieldValueWrapper and reports the wrapper's resulting text upward. The caller
 * owns the string: the field displays inputFieldValue, and an effect copies each new value back
 * into the wrapper. A preselection flag makes the first typed key replace the shown value rather
 * than extend it.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import dev.icerock.moko.resources.desc.Raw
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.common.extension.toTextFieldValue
import sk.aldatra.kit.feature.common.presentation.delayedRequestFocus
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.components.button.NavigationIconButton
import sk.aldatra.kit.feature.common.presentation.components.input.OutlinedTextField
import sk.aldatra.kit.feature.common.presentation.components.input.OutlinedTextFieldLabel
import sk.aldatra.kit.feature.common.presentation.components.input.TextFieldUiState
import sk.aldatra.kit.feature.common.presentation.components.keyboard.BuildInNumberKeyboard
import sk.aldatra.kit.feature.common.presentation.components.keyboard.DisableSoftKeyboard
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyEvent
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyboardLayoutMode
import sk.aldatra.kit.feature.common.presentation.components.topappbar.TopAppBar
import sk.aldatra.kit.feature.common.presentation.components.topappbar.TopAppBarHeight
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * focusRequester defaults to one remembered per composition, so callers only pass their own when
 * they need to move focus themselves.
 */
@Composable
fun NumberInputScreen(
    title: StringDesc,
    onConfirm: () -> Unit,
    onNavigateUp: () -> Unit,
    inputFieldValue: String,
    onInputFieldValueChange: (String) -> Unit,
    topAppBarHeight: Dp = TopAppBarHeight,
    description: StringDesc? = null,
    inputFieldLabel: StringDesc? = null,
    inputFieldLeadingIcon: (@Composable () -> Unit)? = null,
    inputFieldTrailingIcon: (@Composable () -> Unit)? = null,
    inputFieldUiState: TextFieldUiState = TextFieldUiState.Default,
    inputFieldColors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    inputPreselected: Boolean = false,
    keyboardLayoutMode: KeyboardLayoutMode = KeyboardLayoutMode.Default,
    keyboardConfirmButtonColors: ButtonColors = ButtonDefaults.buttonColors(),
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // Seeded from inputPreselected only on first composition, because remember has no key, so
    // later changes to that parameter are ignored. The first non-Enter key or any value change
    // reported by the text field clears it.
    val inputPreselectedState = remember { mutableStateOf(inputPreselected) }
    // The wrapper holds the keyboard-edited value and is kept across recompositions. The listener
    // and the sync effect mutate the wrapper in place rather than assigning a new one.
    val inputTextFieldWrapperState = remember {
        mutableStateOf(NumberInputTextFieldValueWrapper(), NumberInputTextFieldValueWrapper.policy())
    }
    // Rebuilt only when the callbacks or the remembered states change, so the keyboard and the
    // hardware handler keep receiving the same lambda between such changes.
    val onKeyEventListener = remember(
        onConfirm,
        inputPreselectedState,
        inputTextFieldWrapperState,
        onInputFieldValueChange
    ) {
        { keyEvent: KeyEvent ->
            if (keyEvent == KeyEvent.Operation.Enter) {
                // Enter never edits the value; it only hands control to the caller.
                onConfirm()
            } else {
                // The first key typed replaces a preselected value instead of appending to it.
                if (inputPreselectedState.value) {
                    inputPreselectedState.value = false
                    // The wrapper is reset to a null value before the key is applied. With "1.50"
                    // preselected, the next key therefore acts on an emptied value instead of on
                    // "1.50".
                    inputTextFieldWrapperState.value.handleInputValueChange(null as Double?)
                }
                inputTextFieldWrapperState.value.handleKeyEvent(keyEvent)
                // Only the wrapper's text is sent up. The visible field changes once the caller
                // passes that text back as inputFieldValue.
                onInputFieldValueChange(inputTextFieldWrapperState.value.inputValue.text)
            }
        }
    }

    // Keyed on the requester, so focus is requested once per requester instance, not on every
    // recomposition.
    LaunchedEffect(key1 = focusRequester) {
        focusRequester.delayedRequestFocus()
    }

    // Re-syncs the wrapper whenever the caller's value changes, including changes made outside
    // this screen. It also runs on the text this screen just reported after a key.
    LaunchedEffect(inputFieldValue) {
        inputTextFieldWrapperState.value.handleInputValueChange(inputFieldValue)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                height = topAppBarHeight,
                title = title,
                navigationIcon = { NavigationIconButton(onClick = onNavigateUp) }
            )
        }
    ) { innerPadding ->
        Column {
            // This column and the spacer below both carry weight 1f, so they split the leftover
            // height equally and the fixed-height keyboard stays at the bottom. Scaffold padding
            // is applied here only, not to the keyboard.
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(horizontal = ExtendedMaterialTheme.spacing.medium)
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                SmallSpacer()
                description?.let {
                    Text(
                        text = it.getText(),
                        style = ExtendedMaterialTheme.typography.body1
                    )
                    SmallSpacer()
                }
                // With the system keyboard suppressed, input arrives only from the built-in
                // keyboard or hardware keys.
                DisableSoftKeyboard {
                    OutlinedTextField(
                        value = if (inputPreselectedState.value) {
                            // Selecting the full range, e.g. TextRange(0, 4) for "1.50", shows the
                            // user that the next key replaces the value.
                            inputFieldValue.toTextFieldValue().copy(
                                selection = TextRange(0, inputFieldValue.length)
                            )
                        } else {
                            inputFieldValue.toTextFieldValue()
                        },
                        onValueChange = remember(inputPreselectedState) { { it: TextFieldValue -> inputPreselectedState.value = false } },
                        label = inputFieldLabel?.let { label ->
                            { OutlinedTextFieldLabel(label) }
                        },
                        state = inputFieldUiState,
                        colors = inputFieldColors,
                        onHardwareKeyEvent = remember(onKeyEventListener) {
                            { it: KeyEvent? ->
                                if (it != null) {
                                    // A non-null hardware key goes through the same listener as
                                    // the on-screen keys and is reported as consumed. Null returns
                                    // false, marking the event as not handled.
                                    onKeyEventListener(it)
                                    true
                                } else {
                                    false
                                }
                            }
                        },
                        requester = focusRequester,
                        leadingIcon = inputFieldLeadingIcon,
                        trailingIcon = inputFieldTrailingIcon
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // Its clicks use the same listener as hardware keys, so both input paths edit the
            // value the same way.
            BuildInNumberKeyboard(
                modifier = Modifier.height(ExtendedMaterialTheme.dimensions.standardKeyboardHeight),
                onClick = onKeyEventListener,
                layoutMode = keyboardLayoutMode,
                confirmButtonColors = keyboardConfirmButtonColors
            )
        }
    }
}

/**
 * Renders the screen with only the required arguments, no-op callbacks and "1.50" as the value.
 */
@Preview(
    device = Devices.PHONE,
    showBackground = true,
    name = "Default"
)
@Composable
private fun NumberInputScreenDefaultPreview() {
    ExtendedMaterialTheme {
        NumberInputScreen(
            title = StringDesc.Raw("Enter Amount"),
            onConfirm = {
            },
            onNavigateUp = {
            },
            inputFieldValue = "1.50",
            onInputFieldValueChange = {
            }
        )
    }
}

/**
 * Same as the default preview plus a description and a field label, showing the optional text
 * above the field.
 */
@Preview(
    device = Devices.PHONE,
    showBackground = true,
    name = "With Description And Label"
)
@Composable
private fun NumberInputScreenWithDescriptionAndLabelPreview() {
    ExtendedMaterialTheme {
        NumberInputScreen(
            title = StringDesc.Raw("Enter Amount"),
            onConfirm = {
            },
            onNavigateUp = {
            },
            inputFieldValue = "1.50",
            onInputFieldValueChange = {
            },
            description = StringDesc.Raw("Zadajte sumu a potvrďte"),
            inputFieldLabel = StringDesc.Raw("Suma")
        )
    }
}
