/*
 * Shows an alert dialog whose body is a text field, with an optional scan button beside it and
 * cancel and confirm buttons below. The typed value lives in local state. It starts from
 * prefilledInput and is reset whenever the caller passes a different prefilledInput, so new text
 * from the caller replaces whatever was typed. The keyboard Done action and the confirm button
 * both go through one shared check, which either calls onConfirm or puts the field into an error
 * state. Focus is requested on the field when the dialog first composes.
 */
package sk.aldatra.kit.feature.common.presentation.input.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.data.model.ErrorMessage
import sk.aldatra.kit.feature.common.extension.toTextFieldValue
import sk.aldatra.kit.feature.common.presentation.delayedRequestFocus
import sk.aldatra.kit.feature.common.presentation.isWindowWidthExpanded
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.components.button.OutlinedIconButton
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialog
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialogButtons
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialogTitle
import sk.aldatra.kit.feature.common.presentation.components.input.OutlinedTextField
import sk.aldatra.kit.feature.common.presentation.components.input.TextFieldUiState
import sk.aldatra.kit.feature.common.presentation.input.models.InputDialogInputRequired
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Composable function that creates content for a dialog including a text field that allows optional
 * scanning.
 *
 * @param title the title of the dialog.
 * @param onCancel a lambda function which will be invoked when user cancels the action.
 * @param onScan see [isScanAvailable].
 * @param onConfirm a lambda function which will be invoked when user confirms the action.
 * @param inputRequired inputs can be optional or required.
 *       Missing error message required for input required.
 * @param isScanAvailable whether scanning functionality is available or not.
 * @param prefilledInput the initial input text to prefill the input field.
 * @param focusRequester the [FocusRequester] for the input field.
 */
@Composable
fun InputWithScanDialogContent(
    title: StringDesc,
    onCancel: () -> Unit,
    onScan: () -> Unit,
    onConfirm: (String) -> Unit,
    inputRequired: InputDialogInputRequired,
    isScanAvailable: Boolean,
    prefilledInput: String = "",
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Held as a TextFieldValue so that cursor and selection survive recomposition. The remember
    // has no key, so only the first prefilledInput seeds it here, and the effect below applies
    // later changes.
    var value by remember { mutableStateOf(prefilledInput.toTextFieldValue()) }
    var state: TextFieldUiState by remember { mutableStateOf(TextFieldUiState.Default) }

    // Keyed on the requester, so focus is requested once unless the caller supplies a different
    // FocusRequester.
    LaunchedEffect(focusRequester) {
        focusRequester.delayedRequestFocus()
    }

    // On first composition this reassigns the same text. When prefilledInput changes later, it
    // overwrites any edits the user has made.
    LaunchedEffect(prefilledInput) {
        value = prefilledInput.toTextFieldValue()
    }

    // Restarts on every edit because it is keyed on value. An error is cleared only once the text
    // turns non-blank. Emptying the field never raises an error by itself; only confirming does.
    LaunchedEffect(value) {
        snapshotFlow { value.text }
            .collect {
                if (it.isNotBlank())
                    state = TextFieldUiState.Default
            }
    }

    // Shared by the Done action and the confirm button, so both paths validate the same way. For
    // example, with text "  " and a Required input, the field gets the required error and
    // onConfirm is not called. With NotRequired, onConfirm("  ") is called with the text
    // untrimmed.
    val onConfirmInternal = {
        when {
            // isBlank treats whitespace-only text as empty. The is-check smart-casts
            // inputRequired, which gives access to its inputEmptyErrorMessage.
            value.text.isBlank() && inputRequired is InputDialogInputRequired.Required -> {
                state = TextFieldUiState.Error(ErrorMessage(inputRequired.inputEmptyErrorMessage))
            }
            else -> {
                onConfirm(value.text)
            }
        }
    }
    // The platform default width is used only on expanded window widths. Otherwise the dialog
    // fills the width, minus large horizontal padding.
    AlertDialog(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ExtendedMaterialTheme.spacing.large),
        properties = DialogProperties(
            usePlatformDefaultWidth = isWindowWidthExpanded()
        ),
        title = {
            AlertDialogTitle(text = title)
        },
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the field all the row width left after the scan button. With no
                // button, the field spans the whole row.
                OutlinedTextField(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            end = ExtendedMaterialTheme.spacing.small,
                        ),
                    value = value,
                    state = state,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    onConfirm = onConfirmInternal,
                    onValueChange = {
                        value = it
                    },
                    requester = focusRequester,
                )
                // The button only forwards the click to onScan. Any scanned text has to come back
                // through prefilledInput to reach the field.
                if (isScanAvailable) {
                    OutlinedIconButton(
                        iconImage = ImageDesc.from(R.drawable.ic_scan),
                        buttonSize = 56.dp,
                        iconSize = 32.dp,
                        iconTint = ExtendedMaterialTheme.colors.onSurfaceMediumEmphasis,
                        contentDescription = StringDesc.Resource(FeatureCommonMR.strings.scan),
                        onClick = {
                            onScan()
                        }
                    )
                }
            }
        },
        buttons = {
            AlertDialogButtons(
                onCancel = onCancel,
                onConfirm = onConfirmInternal,
            )
        },
    )
}

/**
 * Preview of an empty, optional input with the scan button shown.
 */
@Preview
@Composable
private fun InputWithScanDialogDefaultPreview() = ExtendedMaterialTheme {
    InputWithScanDialogContent(
        title = StringDesc.Raw("Preview dialog title"),
        isScanAvailable = true,
        onCancel = {},
        onConfirm = {},
        onScan = {},
        inputRequired = InputDialogInputRequired.NotRequired,
        prefilledInput = "",
    )
}

/**
 * Preview with prefilled text, to show the initial value in the field.
 */
@Preview
@Composable
private fun InputWithScanDialogWithPrefilledInputPreview() = ExtendedMaterialTheme {
    InputWithScanDialogContent(
        title = StringDesc.Raw("Preview dialog with flexible height"),
        isScanAvailable = true,
        onCancel = {},
        onConfirm = {},
        onScan = {},
        prefilledInput = "Prefilled input",
        inputRequired = InputDialogInputRequired.NotRequired,
    )
}
