/*
 * Builds a numeric keypad column by column inside a ColumnScope; each column places its fixed
 * keys, then picks its bottom slot or remaining keys from the KeyboardLayoutMode. Every key
 * reports through the shared onClick as a KeyEvent, and KeyboardButton draws each key as a
 * clickable surface.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

// The four key columns of BuildInNumberKeyboard (7 4 1 | 8 5 2 | 9 6 3 | actions); the bottom row
// and the action column depend on the layout mode. LeftNumberColumn, CenterNumberColumn,
// RightNumberColumn and ActionNumberColumn beside this file are the compiled form of the same
// lambdas.

@Composable
internal fun ColumnScope.numberKeysColumn1(onClick: (KeyEvent) -> Unit, layoutMode: KeyboardLayoutMode) {
    KeyTextButton(Key.Text.Seven, onClick)
    KeyTextButton(Key.Text.Four, onClick)
    KeyTextButton(Key.Text.One, onClick)
    // No else: DoubleZero is checked with is, so every DoubleZero variant puts a single 0 here,
    // and a mode matching no branch leaves the column at three keys.
    when {
        layoutMode == KeyboardLayoutMode.Password.Default -> EmptyButton()
        layoutMode == KeyboardLayoutMode.Password.WithEnter -> EmptyButton()
        layoutMode == KeyboardLayoutMode.Default -> KeyTextButton(Key.Text.Hyphen, onClick)
        layoutMode is KeyboardLayoutMode.DoubleZero -> KeyTextButton(Key.Text.Zero, onClick)
    }
}

@Composable
internal fun ColumnScope.numberKeysColumn2(onClick: (KeyEvent) -> Unit, layoutMode: KeyboardLayoutMode) {
    KeyTextButton(Key.Text.Eight, onClick)
    KeyTextButton(Key.Text.Five, onClick)
    KeyTextButton(Key.Text.Two, onClick)
    // Below 2 goes 0 in the password and Default modes and 00 in every DoubleZero variant, so
    // those layouts read 0 | 00 along the bottom.
    when {
        layoutMode == KeyboardLayoutMode.Password.Default ||
            layoutMode == KeyboardLayoutMode.Password.WithEnter ||
            layoutMode == KeyboardLayoutMode.Default -> KeyTextButton(Key.Text.Zero, onClick)
        layoutMode is KeyboardLayoutMode.DoubleZero -> KeyTextButton(Key.Text.DoubleZero, onClick)
    }
}

@Composable
internal fun ColumnScope.numberKeysColumn3(onClick: (KeyEvent) -> Unit, layoutMode: KeyboardLayoutMode) {
    KeyTextButton(Key.Text.Nine, onClick)
    KeyTextButton(Key.Text.Six, onClick)
    KeyTextButton(Key.Text.Three, onClick)
    // Order matters: the WithoutDelimiter check must come before else, which gives the decimal
    // separator to Default and the remaining DoubleZero variants.
    when {
        layoutMode is KeyboardLayoutMode.DoubleZero.WithoutDelimiter -> EmptyButton()
        // Password.Default gets delete here; numberKeysColumn4 has no branch for that mode, so its
        // column shows only the top Delete key.
        layoutMode == KeyboardLayoutMode.Password.Default -> KeyImageButton(Key.Image.Delete, onClick)
        layoutMode == KeyboardLayoutMode.Password.WithEnter -> EmptyButton()
        else -> KeyTextButton(Key.Text.DecimalSeparator, onClick)
    }
}

@Composable
internal fun ColumnScope.numberKeysColumn4(
    onClick: (KeyEvent) -> Unit,
    layoutMode: KeyboardLayoutMode,
    onDoubleClick: ((KeyEvent) -> Unit)?,
    payText: String?,
) {
    // The !! throws when no LocalNumPadStyle is provided, so this column needs a provider above
    // it.
    val style = LocalNumPadStyle.current!!
    KeyImageButton(Key.Image.Delete, onClick, colors = style.basicButtonColors)
    // With Delete, each branch sums to four key heights, matching the four keys of the number
    // columns if unset weights count as one: 1+3, 1+1+2, 1+1+1+1.
    when {
        layoutMode == KeyboardLayoutMode.Default ||
            layoutMode == KeyboardLayoutMode.DoubleZero.Default ||
            layoutMode == KeyboardLayoutMode.DoubleZero.WithoutDelimiter.Default -> {
            // onDoubleClick goes only to Enter, Clear and Pay; Delete, Multiply and Cancel react
            // to single clicks alone.
            KeyImageButton(Key.Image.Enter, onClick, onDoubleClick = onDoubleClick, weight = 3f, colors = style.confirmButtonColors)
        }
        layoutMode == KeyboardLayoutMode.DoubleZero.WithCancel -> {
            KeyCancelButton(onClick)
            KeyImageButton(Key.Image.Enter, onClick, onDoubleClick = onDoubleClick, weight = 2f, colors = style.confirmButtonColors)
        }
        layoutMode == KeyboardLayoutMode.DoubleZero.WithMultiplier -> {
            KeyTextButton(Key.Text.Multiply, onClick)
            KeyImageButton(Key.Image.Enter, onClick, onDoubleClick = onDoubleClick, weight = 2f, colors = style.confirmButtonColors)
        }
        // Checked with is because this mode has subtypes; only EnabledPayButton or its subtypes
        // turn Pay on, and any other leaves it shown but disabled.
        layoutMode is KeyboardLayoutMode.DoubleZero.WithMultiplierAndPay -> {
            KeyTextButton(Key.Text.Multiply, onClick)
            KeyImageButton(Key.Image.Enter, onClick, onDoubleClick = onDoubleClick, colors = style.confirmButtonColors)
            PayButton(
                onClick = onClick,
                payText = payText,
                onDoubleClick = onDoubleClick,
                enabled = layoutMode is KeyboardLayoutMode.DoubleZero.WithMultiplierAndPay.EnabledPayButton,
            )
        }
        // Password.WithEnter shares this Clear and Enter pair with the WithClear modes, beside
        // empty slots in columns 1 and 3.
        layoutMode == KeyboardLayoutMode.Password.WithEnter ||
            layoutMode == KeyboardLayoutMode.DoubleZero.WithClear ||
            layoutMode == KeyboardLayoutMode.DoubleZero.WithoutDelimiter.WithClear -> {
            KeyImageButton(Key.Image.Clear, onClick, onDoubleClick = onDoubleClick, colors = style.basicButtonColors)
            KeyImageButton(Key.Image.Enter, onClick, onDoubleClick = onDoubleClick, weight = 2f, colors = style.confirmButtonColors)
        }
    }
}

/**
 * One key: a flat surface in [colors] that reacts to a click and, when [onDoubleClick] is given,
 * to a double click.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun KeyboardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onDoubleClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    colors: ButtonColors,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // clip comes before combinedClickable so the press ripple stays inside the rounded shape;
    // Surface also gets the shape to draw its background.
    Surface(
        modifier = modifier
            .clip(ExtendedMaterialTheme.shapes.small)
            .combinedClickable(enabled = enabled, onClick = onClick, onDoubleClick = onDoubleClick),
        shape = ExtendedMaterialTheme.shapes.small,
        color = colors.backgroundColor(enabled).value,
        contentColor = colors.contentColor(enabled).value,
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
