/*
 * Renders a selector control: an optional text label above an outlined button with a transparent
 * background, whose row shows an optional leading icon, the caption text and a trailing down
 * arrow. When isRequired is set, the label ends in an asterisk drawn in the theme's error color.
 * The component holds no state: a click only calls onClick, and showing any choices and passing
 * back a new caption is left to the caller. The four previews cover the default, required,
 * label-less and leading-icon variants.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.components.ExtraSmallSpacer
import sk.aldatra.kit.feature.common.presentation.components.FillSpacer
import sk.aldatra.kit.feature.common.presentation.components.MediumSmallSpacer
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun SelectorButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    label: String? = null,
    isRequired: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null label and a blank label both skip the label text. The spacer below still renders,
        // so the button sits lower by that spacer in every case.
        label?.let { label ->
            if (label.isNotBlank()) {
                // Building one annotated string lets the asterisk take its own color while the
                // whole line keeps the body1 style. For example, label "Label" with isRequired
                // true gives "Label*", with only "*" in the error color.
                val string = buildAnnotatedString {
                    append(label)
                    // isRequired has no effect when the label is null or blank, because this
                    // branch is never reached.
                    if (isRequired) {
                        withStyle(
                            SpanStyle(
                                color = ExtendedMaterialTheme.colors.error,
                            )
                        ) {
                            append("*")
                        }
                    }
                }

                Text(
                    text = string,
                    style = ExtendedMaterialTheme.typography.body1,
                )
            }
        }
        ExtraSmallSpacer()
        // The border uses onSurface at the disabled alpha, giving a muted outline. Both the
        // enabled and disabled background slots are transparent.
        OutlinedButton(
            onClick = onClick,
            border = BorderStroke(ButtonDefaults.OutlinedBorderSize, ExtendedMaterialTheme.colors.onSurface.copy(ContentAlpha.disabled)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent ,
                disabledBackgroundColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(16.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon and its spacer are added together, so no gap is left when there is no
                // icon.
                leadingIcon?.let {
                    leadingIcon.invoke()
                    MediumSmallSpacer()
                }
                // Blank text draws nothing, so the row then holds only the optional icon and the
                // arrow.
                if (text.isNotBlank()) {
                    Text(text = text, style = ExtendedMaterialTheme.typography.body1)
                }
                FillSpacer()
                // A null contentDescription makes the arrow decorative, so accessibility services
                // announce only the caption.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    tint = ExtendedMaterialTheme.colors.onSurface,
                )
            }
        }
    }
}

@Preview
@Composable
private fun SelectorButtonDefaultPreview() {
    ExtendedMaterialTheme {
        SelectorButton(
            onClick = {},
            text = "Caption",
            label = "Label"
        )
    }
}

@Preview
@Composable
private fun SelectorButtonRequiredPreview() {
    ExtendedMaterialTheme {
        SelectorButton(
            onClick = {},
            text = "Caption",
            label = "Label",
            isRequired = true,
        )
    }
}

/**
 * With the label omitted, only the spacer sits above the button.
 */
@Preview
@Composable
private fun SelectorButtonNoLabelPreview() {
    ExtendedMaterialTheme {
        SelectorButton(
            onClick = {},
            text = "Caption",
        )
    }
}

/**
 * The leading icon uses the same onSurface tint as the trailing arrow.
 */
@Preview
@Composable
private fun SelectorButtonLeadingIconPreview() {
    ExtendedMaterialTheme {
        SelectorButton(
            onClick = {},
            text = "Caption",
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Place,
                    contentDescription = null,
                    tint = ExtendedMaterialTheme.colors.onSurface,
                )
            },
        )
    }
}
