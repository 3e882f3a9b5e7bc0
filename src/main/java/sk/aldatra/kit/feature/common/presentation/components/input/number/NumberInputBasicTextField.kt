/*
 * Draws a one-row number entry with an optional hint label and a basic text field beside it, both
 * aligned on their text baseline, wrapped in DisableSoftKeyboard. The caller owns the
 * TextFieldValue and gets every edit back through onValueChange, so the field shows only what the
 * caller passes in again. Hardware key events go to an optional handler.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import dev.icerock.moko.resources.desc.Raw
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.components.keyboard.DisableSoftKeyboard
import sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyEvent
import sk.aldatra.kit.feature.common.presentation.components.keyboard.onHardwareKeyEvent
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * The default FocusRequester is remembered, so the same instance survives recomposition. Callers
 * that need to move focus from outside pass in their own.
 */
@Composable
fun NumberInputBasicTextField(
    textFieldValue: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit = { },
    hint: StringDesc? = null,
    contentPaddingStart: Dp = 13.dp,
    contentPaddingTop: Dp = 4.dp,
    contentPaddingEnd: Dp = 13.dp,
    contentPaddingBottom: Dp = 5.dp,
    singleLine: Boolean = true,
    onKeyEvent: ((event: KeyEvent) -> Boolean)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    DisableSoftKeyboard {
        Row(
            modifier = modifier
                .padding(
                    start = contentPaddingStart,
                    top = contentPaddingTop,
                    end = contentPaddingEnd,
                    bottom = contentPaddingBottom
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // With a null hint only the text field is drawn. Otherwise the label is capped at
            // 320dp and ends in an ellipsis, so a long hint cannot grow past that width.
            if (hint != null) {
                Text(
                    text = hint.getText(),
                    modifier = Modifier
                        .widthIn(max = 320.dp)
                        .alignByBaseline()
                        .padding(end = ExtendedMaterialTheme.spacing.extraSmall),
                    overflow = TextOverflow.Ellipsis,
                    style = ExtendedMaterialTheme.typography.body1
                )
            }
            // With no onKeyEvent handler, null is passed through. With a handler, a null key event
            // yields false and reaches the handler only when it is non-null.
            BasicTextField(
                value = textFieldValue,
                onValueChange = onValueChange,
                modifier = Modifier
                    .alignByBaseline()
                    .focusRequester(focusRequester)
                    .onHardwareKeyEvent(onKeyEvent = onKeyEvent?.let { onEvent -> { keyEvent -> keyEvent?.let(onEvent) ?: false } }),
                textStyle = ExtendedMaterialTheme.typography.h6,
                singleLine = singleLine
            )
        }
    }
}

/**
 * The value here is fixed and onValueChange is the default no-op, so typing in the preview leaves
 * "0/1000" as it is.
 */
@Preview
@Composable
private fun NumberInputBasicTextFieldDefaultPreview() {
    ExtendedMaterialTheme {
        NumberInputBasicTextField(
            hint = StringDesc.Raw("Quantity"),
            textFieldValue = TextFieldValue("0/1000")
        )
    }
}
