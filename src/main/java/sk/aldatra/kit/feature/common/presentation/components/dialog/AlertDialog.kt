/*
 * Builds a card-based alert dialog in Compose from slots for a title, a body and a button row,
 * along with ready-made pieces that fill those slots. The StringDesc overload wraps its texts in
 * AlertDialogTitle and AlertDialogContent and hands them to the slot overload. The slot overload
 * nests a Dialog, a Card and a padded Column, in that order. The button helpers lay out a Row
 * whose buttons get their widths from weights and sit inside
 * MinimumTouchTargetEnforcementProvider. Private previews at the end render variants inside
 * ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.MediumLargeSpacer
import sk.aldatra.kit.feature.common.presentation.components.MediumSpacer
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.components.button.Button
import sk.aldatra.kit.feature.common.presentation.components.button.OutlinedButton
import sk.aldatra.kit.feature.common.presentation.components.provider.MinimumTouchTargetEnforcementProvider
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.tool.common.doNothing

/**
 * Custom alert dialog implementation.
 *
 * Top-level general component that can be used directly or to be customized further.
 *
 * @see [Dialog]
 */
@Composable
fun AlertDialog(
    text: StringDesc,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    title: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.alert),
    buttons: @Composable (() -> Unit)? = null,
    onDismiss: () -> Unit = doNothing,
) {
    // Delegates to the slot-based overload without passing isScrollable, so it stays false and
    // long text here is never scrolled.
    AlertDialog(
        modifier = modifier,
        properties = properties,
        title = { AlertDialogTitle(title) },
        content = { AlertDialogContent(text) },
        buttons = buttons,
        onDismiss = onDismiss
    )
}

/**
 * Custom alert dialog implementation.
 *
 * Lower-level general component that can be used directly or to be customized further.
 *
 * @see [Dialog]
 */
@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    title: @Composable () -> Unit = {},
    content: @Composable (() -> Unit)? = null,
    buttons: @Composable (() -> Unit)? = null,
    onDismiss: () -> Unit = doNothing,
    isScrollable: Boolean = false,
) {
    // onDismiss becomes the dismiss request handler. With the default doNothing, back presses and
    // outside taps are ignored, and the dialog stays until the caller stops composing it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties
    ) {
        Card(modifier = modifier) {
            // The scroll modifier is added only when isScrollable is true, and it comes after the
            // padding, so the padding stays outside the scrolling area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = ExtendedMaterialTheme.spacing.medium)
                    .let { if (isScrollable) it.verticalScroll(rememberScrollState()) else it },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                title()

                // This spacer is always placed, even when title is the default empty lambda, so a
                // dialog without a title still starts with a medium gap.
                MediumSpacer()

                // The body and the larger gap below it appear only when content is non-null.
                // Without content, the title spacer is followed directly by the buttons.
                content?.let {
                    it()

                    MediumLargeSpacer()
                }

                // Buttons come last with no spacer after them. When buttons is null, the column
                // ends after the content gap.
                buttons?.let { it() }
            }
        }
    }
}

@Composable
fun AlertDialogTitle(
    text: StringDesc,
) {
    Text(
        text = getText(text),
        modifier = Modifier.fillMaxWidth(),
        style = ExtendedMaterialTheme.typography.h6
    )
}

/**
 * For example an "x" close icon.
 */
@Composable
fun AlertDialogTitleWithIcon(
    text: StringDesc,
    icon: (@Composable () -> Unit)? = null,
) {
    // SpaceBetween pushes the text to the start and the icon to the end. With a null icon, the
    // text sits alone at the start.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unlike AlertDialogTitle, this text has no fillMaxWidth, which leaves room in the row for
        // the icon.
        Text(
            text = getText(text),
            style = ExtendedMaterialTheme.typography.h6
        )

        icon?.let { it() }
    }
}

@Composable
fun AlertDialogContent(
    text: StringDesc,
) {
    // Uses body1 and the full width, so it lines up with the title above it.
    Text(
        text = getText(text),
        modifier = Modifier.fillMaxWidth(),
        style = ExtendedMaterialTheme.typography.body1
    )
}

// Flexible dialog buttons arrangement

@Composable
fun AlertDialogButtons(
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    cancelButtonWeight: Float = 0.36f,
    confirmButtonWeight: Float = 0.64f,
    cancelButtonEnabled: Boolean = true,
    confirmButtonEnabled: Boolean = true,
    cancelButtonText: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.cancel),
    confirmButtonText: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.confirm),
    confirmButtonTextStyle: TextStyle = ExtendedMaterialTheme.typography.button,
    confirmButtonBackgroundColor: Color = ExtendedMaterialTheme.colors.primary
) {
    // Row weights split the width left after the spacer in proportion to weight over their sum.
    // For example, with 200 units remaining, the defaults give cancel 72 units and confirm 128.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons sit inside one provider, so the same touch target enforcement applies to
        // each of them.
        MinimumTouchTargetEnforcementProvider {
            OutlinedButton(
                text = getText(cancelButtonText),
                onClick = onCancel,
                modifier = Modifier.weight(weight = cancelButtonWeight),
                enabled = cancelButtonEnabled,
            )

            // The spacer is unweighted, so its width is taken out before the weights divide the
            // remaining space.
            SmallSpacer()

            Button(
                text = getText(confirmButtonText),
                onClick = onConfirm,
                modifier = Modifier.weight(weight = confirmButtonWeight),
                enabled = confirmButtonEnabled,
                textStyle = confirmButtonTextStyle,
                backgroundColor = confirmButtonBackgroundColor
            )
        }
    }
}

@Composable
fun AlertDialogYesNoButtons(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Only the two texts change. Weights, enabled flags, text style and confirm color keep the
    // AlertDialogButtons defaults.
    AlertDialogButtons(
        onCancel = onCancel,
        onConfirm = onConfirm,
        cancelButtonText = StringDesc.Resource(FeatureCommonMR.strings.no),
        confirmButtonText = StringDesc.Resource(FeatureCommonMR.strings.yes)
    )
}

@Composable
fun AlertDialogSingleButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @StringRes buttonTextStringResId: Int = R.string.ok,
    buttonWeight: Float = 0.64f,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        MinimumTouchTargetEnforcementProvider {
            // The label comes from an Android string resource id through stringResource, not from
            // a StringDesc through getText as in AlertDialogButtons.
            Button(
                text = stringResource(buttonTextStringResId),
                onClick = onClick,
                modifier = Modifier.weight(weight = buttonWeight),
                textStyle = ExtendedMaterialTheme.typography.button,
                backgroundColor = ExtendedMaterialTheme.colors.primary
            )
        }
    }
}

/* Previews */

@Composable
private fun AlertDialogDefaultPreview() {
    ExtendedMaterialTheme {
        // Only text is given, so the default alert title from FeatureCommonMR is shown, no buttons
        // appear and dismissing does nothing.
        AlertDialog(
            text = StringDesc.Raw("Loading the application data")
        )
    }
}

@Composable
private fun AlertDialogCustomTitleAndContentTextPreview() {
    ExtendedMaterialTheme {
        // Passes title and content slots directly, the same pieces the StringDesc overload builds
        // for itself.
        AlertDialog(
            title = {
                AlertDialogTitle(
                    text = StringDesc.Raw("Use location")
                )
            },
            content = {
                AlertDialogContent(
                    text = StringDesc.Raw("Enable the device location to use it")
                )
            }
        )
    }
}

@Composable
private fun AlertDialogCustomContentPreview() {
    ExtendedMaterialTheme {
        // Only content is set. The title slot is empty, but the medium spacer below it still
        // renders above the text.
        AlertDialog(
            content = { Text("Some content") }
        )
    }
}
