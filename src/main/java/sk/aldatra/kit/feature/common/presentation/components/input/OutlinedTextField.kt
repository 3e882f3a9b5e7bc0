package sk.aldatra.kit.feature.common.presentation.components.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField as MaterialOutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R as FeatureCommonR
import sk.aldatra.kit.feature.common.data.model.ErrorMessage
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyEvent
import sk.aldatra.kit.feature.common.presentation.components.keyboard.onHardwareKeyEvent
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Creates an Outlined text field with error indication and error message.
 *
 * @param value the input text to be shown in the text field
 * @param onValueChange the callback that is triggered when the input service updates the text.
 * An updated text comes as a parameter of the callback
 * @param modifier the [Modifier] to be applied to this text field
 * @param state the state of the text field; an error state shows the error icon and message,
 * a loading state shows a progress indicator
 * @param enabled controls the enabled state of the text field. When `false`, the text field will be
 * neither editable nor focusable
 * @param label the optional label to be displayed inside the text field container. The default
 * text style for the label is [Typography.subtitle1] when the text field is in focus and
 * [Typography.body1] when the text field is not in focus
 * @param keyboardOptions software keyboard options that contain configuration such as
 * [KeyboardType] and [ImeAction]
 * @param onConfirm invoked when the user introduces an input from the keyboard's confirm
 * button or its equivalent.
 * @param keyboardActions when the input service emits an IME action, the corresponding callback
 * is called. Note that this IME action may be different from what you specified in
 * [KeyboardOptions.imeAction].
 * @param leadingIcon the optional leading icon to be displayed at the start of the text field
 * container
 * @param trailingIcon the optional trailing icon to be displayed at the end of the text field
 * container
 * @param colors [TextFieldColors] that will be used to resolve the colors used for this text field
 * in different states. See [TextFieldDefaults.outlinedTextFieldColors].
 * @param requester the FocusRequester for external focus control
 * @param onHardwareKeyEvent the optional event callback invoked when a key is pressed.
 */
@Composable
fun OutlinedTextField(
    value: String,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    onConfirm: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    state: TextFieldUiState = TextFieldUiState.Default,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(onAny = { onConfirm() }),
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    requester: FocusRequester = remember { FocusRequester() },
    onHardwareKeyEvent: ((KeyEvent) -> Boolean)? = null,
) {
    // Only the Error state marks the field as erroneous; Loading keeps the normal outline and
    // label colors.
    val isError = state is TextFieldUiState.Error

    // In Error and Loading states the caller's trailingIcon is replaced, not shown beside the
    // state indicator; it appears only in Default. The `when` lists every state without an `else`,
    // so adding a new state stops this from compiling until it is handled here.
    val trailingContent: @Composable (() -> Unit)? = when (state) {
        is TextFieldUiState.Error -> { { TrailingErrorIcon() } }
        is TextFieldUiState.Loading -> { { TrailingProgressIndicator() } }
        is TextFieldUiState.Default -> trailingIcon
    }

    // The caller's modifier sizes and places the whole column (field plus error text). The inner
    // field always fills the column's width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The requester is attached before the hardware key handler, so external focus requests
        // reach the field that receives the key events.
        MaterialOutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .focusRequester(requester)
                .fillMaxWidth()
                .onHardwareKeyEvent(onHardwareKeyEvent?.let { onEvent -> { keyEvent -> keyEvent?.let(onEvent) ?: false } }),
            enabled = enabled,
            isError = isError,
            label = label,
            leadingIcon = leadingIcon,
            trailingIcon = trailingContent,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colors,
        )

        // This overload has no space-preserving option, so the column grows by one text line when
        // the state turns to Error and shrinks back when it leaves it.
        if (state is TextFieldUiState.Error) ErrorText(state.errorMessage)
    }
}

/**
 * Creates an Outlined text field with error indication and error message.
 *
 * @param value the input text to be shown in the text field
 * @param onValueChange the callback that is triggered when the input service updates the text.
 * An updated text comes as a parameter of the callback
 * @param modifier the [Modifier] to be applied to this text field
 * @param enabled controls the enabled state of the text field. When `false`, the text field will be
 * neither editable nor focusable
 * @param state the state of the text field; an error state shows the error icon and message,
 * a loading state shows a progress indicator
 * @param label the optional label to be displayed inside the text field container. The default
 * text style for the label is [Typography.subtitle1] when the text field is in focus and
 * [Typography.body1] when the text field is not in focus
 * @param keyboardOptions software keyboard options that contain configuration such as
 * [KeyboardType] and [ImeAction]
 * @param onConfirm invoked when the user introduces an input from the keyboard's confirm
 * button or its equivalent.
 * @param keyboardActions when the input service emits an IME action, the corresponding callback
 * is called. Note that this IME action may be different from what you specified in
 * [KeyboardOptions.imeAction].
 * @param leadingIcon the optional leading icon to be displayed at the start of the text field
 * container
 * @param trailingIcon the optional trailing icon to be displayed at the end of the text field
 * container
 * @param colors [TextFieldColors] that will be used to resolve the colors used for this text field
 * in different states. See [TextFieldDefaults.outlinedTextFieldColors].
 * @param preserveErrorTextSpace indicates if the error text space should be reserved to prevent text
 * below to jump.
 * @param requester the FocusRequester for external focus control
 * @param onHardwareKeyEvent the optional event callback invoked when a key is pressed.
 */
@Composable
fun OutlinedTextField(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    onConfirm: () -> Unit = {},
    onValueChange: (TextFieldValue) -> Unit = { },
    enabled: Boolean = true,
    state: TextFieldUiState = TextFieldUiState.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(onAny = { onConfirm() }),
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    preserveErrorTextSpace: Boolean = false,
    requester: FocusRequester = remember { FocusRequester() },
    onHardwareKeyEvent: ((KeyEvent) -> Boolean)? = null,
) {
    // Only the Error state marks the field as erroneous; Loading keeps the normal outline and
    // label colors.
    val isError = state is TextFieldUiState.Error

    // In Error and Loading states the caller's trailingIcon is replaced, not shown beside the
    // state indicator; it appears only in Default. Every state must be listed, because the `when`
    // has no `else`.
    val trailingContent: @Composable (() -> Unit)? = when (state) {
        is TextFieldUiState.Error -> { { TrailingErrorIcon() } }
        is TextFieldUiState.Loading -> { { TrailingProgressIndicator() } }
        is TextFieldUiState.Default -> trailingIcon
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // singleLine is fixed to true, so the keyboard's confirm action is not consumed as a line
        // break and reaches keyboardActions.
        MaterialOutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .focusRequester(requester)
                .fillMaxWidth()
                .onHardwareKeyEvent(onHardwareKeyEvent?.let { onEvent -> { keyEvent -> keyEvent?.let(onEvent) ?: false } }),
            enabled = enabled,
            isError = isError,
            label = label,
            leadingIcon = leadingIcon,
            trailingIcon = trailingContent,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colors,
        )

        if (state is TextFieldUiState.Error) {
            ErrorText(state.errorMessage)
        } else if (preserveErrorTextSpace) {
            // Draws a placeholder error text in non-error states so the field keeps the same
            // height whether or not an error is shown, and content below does not jump when
            // validation fails.
            ErrorText(ErrorMessage.EMPTY_ERROR)
        }
    }
}

/**
 * Utility composable to create better optimized Text composable on Outlined text field label.
 * Makes sure the text is not to long by adding:
 *  - [Text.maxLines] as 1,
 *  - [Text.softWrap] as false and
 *  - [Text.overflow] as [TextOverflow.Ellipsis]
 *
 * @param text the text as [StringDesc] to be displayed on the Outlined text field label.
 */
@Composable
fun OutlinedTextFieldLabel(text: StringDesc) {
    // One line with an ellipsis keeps a long label from wrapping inside the outlined container's
    // label slot.
    Text(text.getText(), maxLines = 1, softWrap = false, overflow = TextOverflow.Ellipsis)
}

/**
 * Utility composable to create Text composable on required Outlined text field label.
 * The asterisk character in the error color is added at the end of the label.
 *
 * @param text the text as [StringDesc] to be displayed on the Outlined text field label.
 */
@Composable
fun OutlinedTextFieldRequiredLabel(text: StringDesc) {
    val annotatedText = buildAnnotatedString {
        append(text.getText())

        // The asterisk follows the label text directly with no space and takes the theme's error
        // color, not the label's color.
        withStyle(SpanStyle(color = ExtendedMaterialTheme.colors.error)) {
            append("*")
        }
    }

    Text(annotatedText)
}

@Composable
private fun OutlinedTextFieldDefaultPreview() {
    ExtendedMaterialTheme {
        OutlinedTextField(
            value = "",
            onValueChange = { },
        )
    }
}

@Composable
private fun OutlinedTextFieldWithLabelPreview() {
    ExtendedMaterialTheme {
        OutlinedTextField(
            value = "",
            onValueChange = { },
            label = { OutlinedTextFieldLabel("Label".desc()) },
        )
    }
}

@Composable
private fun OutlinedTextFieldWithRequiredLabelPreview() {
    ExtendedMaterialTheme {
        OutlinedTextField(
            value = "",
            onValueChange = { },
            label = { OutlinedTextFieldRequiredLabel("Label".desc()) },
        )
    }
}

@Composable
private fun OutlinedTextFieldWithInputPreview() {
    ExtendedMaterialTheme {
        OutlinedTextField(
            value = "Some input text",
            onValueChange = { },
        )
    }
}

@Composable
private fun OutlinedTextFieldWithLabelAndInputPreview() {
    ExtendedMaterialTheme {
        OutlinedTextField(
            value = "Some input text",
            onValueChange = { },
            label = { OutlinedTextFieldLabel("Label".desc()) },
        )
    }
}

@Composable
private fun OutlinedTextFieldWithLabelAndInputAndErrorPreview() {
    ExtendedMaterialTheme {
        // Shows the error icon replacing the trailing slot and the error message below the field.
        OutlinedTextField(
            value = "Some input text",
            onValueChange = { },
            state = TextFieldUiState.Error(ErrorMessage("Error message".desc())),
            label = { OutlinedTextFieldLabel("Label".desc()) },
        )
    }
}

@Composable
private fun OutlinedTextFieldWithLabelAndInputAndLoadingPreview() {
    ExtendedMaterialTheme {
        OutlinedTextField(
            value = "Some input text",
            onValueChange = { },
            state = TextFieldUiState.Loading,
            label = { OutlinedTextFieldLabel("Label".desc()) },
        )
    }
}

@Composable
internal fun TrailingProgressIndicator() {
    // Uses the same size as the error icon, so switching between Loading and Error does not change
    // the trailing slot or the field's layout.
    CircularProgressIndicator(
        modifier = Modifier.size(trailingComposableSize),
        strokeWidth = 2.dp,
        color = ExtendedMaterialTheme.colors.primary,
    )
}

@Composable
internal fun TrailingErrorIcon() {
    Image(
        painter = ImageDesc.from(FeatureCommonR.drawable.ic_input_error).painter(),
        contentDescription = StringDesc.Resource(FeatureCommonMR.strings.error_occurred_text).getText(),
        modifier = Modifier.size(trailingComposableSize),
    )
}

/**
 * Shared by both trailing state indicators to keep them the same size. Changing it resizes both.
 */
private val trailingComposableSize = 24.dp
