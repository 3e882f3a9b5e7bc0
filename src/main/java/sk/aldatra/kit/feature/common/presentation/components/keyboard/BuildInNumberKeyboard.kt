/*
 * Draws a numeric keypad in Compose as a row of up to four columns of equal width, and each key
 * reports its KeyEvent through the caller's onClick. BuildInNumberKeyboard puts the text style and
 * button colors into LocalNumPadStyle, then fills each column from the numberKeysColumn builders
 * using the chosen layout mode. The button composables below read that style back with `!!`, so
 * they must be composed inside that provider. A Password.Default layout leaves out the fourth
 * column, and the previews render one layout mode or color option each.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.text.ScalableSingleLineText
import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.feature.common.presentation.theme.localKeyboardTheme
import sk.aldatra.kit.feature.common.presentation.theme.LocalTypography

/**
 * A built-in number keyboard UI with extended features like a pay button or a cancel button.
 * The [layoutMode] parameter defines the [KeyboardLayoutMode] to be used.
 * The `payText` property can be used to set a custom text displayed on `pay` button.
 * If `payText` is `null`, only a pay icon will be shown.
 */
@Composable
fun BuildInNumberKeyboard(
    onClick: (KeyEvent) -> Unit,
    modifier: Modifier = Modifier,
    onDoubleClick: ((KeyEvent) -> Unit)? = null,
    layoutMode: KeyboardLayoutMode = KeyboardLayoutMode.Default,
    basicButtonColors: ButtonColors = localKeyboardTheme.current.basicButtonColors,
    confirmButtonColors: ButtonColors = localKeyboardTheme.current.confirmButtonColors,
    numPadTextStyle: TextStyle = LocalTypography.current.numPad,
    keyboardPadding: PaddingValues = localKeyboardTheme.current.keyboardPadding,
    payText: String? = null,
) {
    // The caller's modifier gets keyboardPadding, and extraSmall spacing separates the columns
    // horizontally; Alignment.Top keeps columns of different heights aligned at the top.
    Row(
        modifier = modifier.padding(keyboardPadding),
        horizontalArrangement = Arrangement.spacedBy(
            ExtendedMaterialTheme.spacing.extraSmall
        ),
        verticalAlignment = Alignment.Top,
    ) {
        // This provider must wrap every column, because PayButton, KeyTextButton, KeyImageButton
        // and EmptyButton dereference LocalNumPadStyle.current with `!!`. Above this point the
        // local holds its default null, and the read would throw a NullPointerException.
        CompositionLocalProvider(
            LocalNumPadStyle provides NumPadStyle(
                numPadTextStyle = numPadTextStyle,
                basicButtonColors = basicButtonColors,
                confirmButtonColors = confirmButtonColors,
            )
        ) {
            // Each container has weight 1f, so the columns share the width equally. With four
            // columns, each gets a quarter of the width left after the padding and the three
            // extraSmall gaps; with three columns, each gets a third.
            NumberKeysContainer {
                numberKeysColumn1(
                    onClick,
                    layoutMode
                )
            }
            NumberKeysContainer {
                numberKeysColumn2(
                    onClick,
                    layoutMode
                )
            }
            NumberKeysContainer {
                numberKeysColumn3(
                    onClick,
                    layoutMode
                )
            }
            // Only exact equality with Password.Default hides the fourth column, so other Password
            // variants such as WithEnter still get it. onDoubleClick and payText are passed only
            // to this column, so in Password.Default they have no effect.
            if (layoutMode != KeyboardLayoutMode.Password.Default) {
                NumberKeysContainer {
                    numberKeysColumn4(
                        onClick = onClick,
                        layoutMode = layoutMode,
                        onDoubleClick = onDoubleClick,
                        payText = payText,
                    )
                }
            }
        }
    }
}

/**
 * Gives a keyboard column weight 1f inside the parent Row and stacks its keys with the same
 * extraSmall gap used between columns.
 */
@Composable
private fun RowScope.NumberKeysContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(
            ExtendedMaterialTheme.spacing.extraSmall
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

/**
 * Confirm-styled key that always emits the KeyEvent of Key.Image.Pay, unlike the other keys, which
 * take their key as a parameter. It fills the column width and takes `weight` shares of the column
 * height, so a weight of 2f against 1f neighbours makes it twice as tall.
 */
@Composable
internal fun ColumnScope.PayButton(
    onClick: (KeyEvent) -> Unit,
    modifier: Modifier = Modifier,
    payText: String? = null,
    onDoubleClick: ((KeyEvent) -> Unit)? = null,
    enabled: Boolean,
    weight: Float = 1f,
) {
    val keyImage = Key.Image.Pay
    // The confirm colors come from LocalNumPadStyle, not ButtonDefaults, so the
    // confirmButtonColors argument of BuildInNumberKeyboard reaches this button.
    val colors = LocalNumPadStyle.current!!.confirmButtonColors
    // onDoubleClick is wrapped only when it is non-null. A null callback therefore stays null for
    // KeyboardButton, and no double-click handler is attached.
    KeyboardButton(
        onClick = { onClick(keyImage.keyEvent) },
        modifier = modifier
            .fillMaxWidth()
            .weight(weight),
        onDoubleClick = onDoubleClick?.let { { onDoubleClick(keyImage.keyEvent) } },
        colors = colors,
        contentPadding = PaddingValues(8.dp),
        enabled = enabled,
    ) {
        // Icon and optional text each have weight 1f, so with payText set each takes half of the
        // inner height left after the 8.dp content padding; without it the icon takes all of it.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tint always uses the enabled content color, so the icon keeps the same color
            // when the button is disabled.
            Icon(
                painter = keyImage.image.painter(),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        ExtendedMaterialTheme.spacing.extraSmall
                    )
                    .weight(1f),
                tint = colors.contentColor(enabled = true).value,
            )
            // When payText is null only the pay icon is shown. Long texts go through
            // ScalableSingleLineText, which keeps them on a single line.
            if (payText != null) {
                ScalableSingleLineText(
                    modifier = Modifier
                        .weight(1f),
                    text = payText,
                    style = ExtendedMaterialTheme.typography.h6,
                    color = colors.contentColor(enabled = true).value,
                )
            }
        }
    }
}

/**
 * Text key built on Material TextButton rather than KeyboardButton, so it takes no double-click
 * callback. It fills its share of the column through fillMaxSize plus the weight.
 */
@Composable
internal fun ColumnScope.KeyTextButton(
    key: Key.Text,
    onClick: (KeyEvent) -> Unit,
    modifier: Modifier = Modifier,
    weight: Float = 1f,
) {
    TextButton(
        onClick = { onClick(key.keyEvent) },
        modifier = modifier
            .fillMaxSize()
            .weight(
                weight
            ),
        colors = LocalNumPadStyle.current!!.basicButtonColors,
    ) {
        // The label comes from the key's stringDesc, and its color is the basic colors' enabled
        // content color. It uses the numPad text style, so a custom numPadTextStyle changes only
        // these text keys.
        Text(
            text = key.stringDesc.getText(),
            color = LocalNumPadStyle.current!!.basicButtonColors
                .contentColor(enabled = true).value,
            textAlign = TextAlign.Center,
            style = LocalNumPadStyle.current!!.numPadTextStyle,
        )
    }
}

/**
 * Cancel key that always emits Key.Text.Cancel's event. Its colors are built here from the theme's
 * error color, not from LocalNumPadStyle, so the basicButtonColors and confirmButtonColors
 * arguments do not change it. Its label uses typography.button rather than the numPad style.
 */
@Composable
internal fun ColumnScope.KeyCancelButton(
    onClick: (KeyEvent) -> Unit,
    modifier: Modifier = Modifier,
    weight: Float = 1f,
) {
    val key = Key.Text.Cancel
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ExtendedMaterialTheme.colors.error,
    )
    KeyboardButton(
        onClick = { onClick(key.keyEvent) },
        modifier = modifier
            .fillMaxWidth()
            .weight(weight),
        colors = colors,
    ) {
        Text(
            text = key.stringDesc.getText(),
            color = colors.contentColor(enabled = true).value,
            style = ExtendedMaterialTheme.typography.button,
        )
    }
}

/**
 * Icon key that emits the event of the given Key.Image. Its colors default to the basic colors
 * from LocalNumPadStyle, which is resolved when the call is composed, but a caller may pass other
 * colors. It wraps onDoubleClick the same way PayButton does.
 */
@Composable
internal fun ColumnScope.KeyImageButton(
    image: Key.Image,
    onClick: (KeyEvent) -> Unit,
    modifier: Modifier = Modifier,
    onDoubleClick: ((KeyEvent) -> Unit)? = null,
    weight: Float = 1f,
    colors: ButtonColors = LocalNumPadStyle.current!!.basicButtonColors,
) {
    KeyboardButton(
        onClick = { onClick(image.keyEvent) },
        modifier = modifier
            .fillMaxWidth()
            .weight(weight),
        onDoubleClick = onDoubleClick?.let { { onDoubleClick(image.keyEvent) } },
        colors = colors,
    ) {
        // The icon has the fixed keyboardButtonIconSize, so all image keys have the same icon
        // bounds whatever the drawable's intrinsic size.
        Icon(
            painter = image.image.painter(),
            contentDescription = null,
            modifier = Modifier.size(
                ExtendedMaterialTheme.dimensions.keyboardButtonIconSize
            ),
            tint = colors.contentColor(enabled = true).value,
        )
    }
}

/**
 * Disabled placeholder key with a no-op click. It fills a grid slot so that columns with fewer
 * real keys keep the same row heights as the others.
 */
@Composable
internal fun ColumnScope.EmptyButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = LocalNumPadStyle.current!!.basicButtonColors,
    weight: Float = 1f,
) {
    KeyboardButton(
        onClick = {},
        modifier = modifier
            .fillMaxWidth()
            .weight(weight),
        enabled = false,
        colors = colors,
    ) {
        // Use transparent icon to achieve bounds with same size as the other buttons
        Icon(
            painter = ImageDesc.from(R.drawable.ic_delete).painter(),
            contentDescription = null,
            modifier = Modifier
                .size(
                    ExtendedMaterialTheme.dimensions.keyboardButtonIconSize
                ),
            tint = Color.Transparent,
        )
    }
}

/**
 * Every preview wraps the keyboard in ExtendedMaterialTheme and Surface, because the keyboard's
 * default arguments and its spacing and dimensions come from the theme.
 */
@DefaultPreviews
@Composable
private fun BuildInNumberKeyboardDefaultPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun BuildInNumberKeyboardDoubleZeroPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.DoubleZero.Default,
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun BuildInNumberKeyboardDoubleZeroWithCancelPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.DoubleZero.WithCancel,
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun BuildInNumberKeyboardDoubleZeroWithMultiplierPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.DoubleZero.WithMultiplier,
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun BuildInNumberKeyboardDoubleZeroWithoutDelimiterPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.DoubleZero.WithoutDelimiter.Default,
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun BuildInNumberKeyboardDoubleZeroWithoutDelimiterWithClearPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.DoubleZero.WithoutDelimiter.WithClear,
            )
        }
    }
}

/**
 * Combines a pay-enabled layout with payText, so the text is drawn under the pay icon whenever
 * column four shows a PayButton.
 */
@DefaultPreviews
@Composable
private fun BuildInNumberKeyboardDoubleZeroWithMultiplierAndPayPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.DoubleZero.WithMultiplierAndPay.EnabledPayButton,
                payText = "100â‚¬",
            )
        }
    }
}

/**
 * Overrides only the confirm colors with the theme's secondary color; the basic keys keep the
 * defaults from localKeyboardTheme.
 */
@DefaultPreviews
@Composable
fun BuildInNumberKeyboardCustomConfirmButtonColorsPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                confirmButtonColors = ButtonDefaults.buttonColors(
                    backgroundColor = ExtendedMaterialTheme.colors.secondary,
                )
            )
        }
    }
}

/**
 * With Password.Default only three columns are drawn, per the check in BuildInNumberKeyboard.
 */
@DefaultPreviews
@Composable
fun BuildInNumberKeyboardPasswordPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.Password.Default,
            )
        }
    }
}

/**
 * WithEnter is a different value from Password.Default, so this preview still shows the fourth
 * column.
 */
@DefaultPreviews
@Composable
fun BuildInNumberKeyboardPasswordWithEnterPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.Password.WithEnter,
            )
        }
    }
}

@DefaultPreviews
@Composable
fun BuildInNumberKeyboardDoubleZeroWithClearPreview() {
    ExtendedMaterialTheme {
        Surface {
            BuildInNumberKeyboard(
                onClick = {},
                layoutMode = KeyboardLayoutMode.DoubleZero.WithClear,
                payText = "100â‚¬",
            )
        }
    }
}

/**
 * The default is null, and compositionLocalOf causes only the readers of the value to recompose
 * when it changes. Every consumer in this file asserts non-null, so only BuildInNumberKeyboard's
 * provider makes those reads valid.
 */
internal val LocalNumPadStyle = compositionLocalOf<NumPadStyle?> {
    null
}
