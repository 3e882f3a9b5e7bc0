/*
 * Renders the right keypad column: 9, 6 and 3 from top to bottom, then a bottom slot chosen from
 * layoutMode. The branches are checked in order, and the first match wins. Unlike the other
 * columns, the fallback here draws a key rather than nothing. No style is read from the
 * composition in this column.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Right column of the keypad: 9, 6, 3 and a bottom key that depends on the layout mode.
internal class RightNumberColumn(
    private val onClick: (KeyEvent) -> Unit,
    private val layoutMode: KeyboardLayoutMode
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        var dirty = changed
        // Compose change flags: mark whether the column scope changed since the last composition.
        if (dirty and 14 == 0) dirty = dirty or
            if (composer.changed(columnScope)) 4 else 2
        // The body is skipped only while the composer is skipping and the masked flags equal 18. A
        // scope marked changed (4) always recomposes.
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -1411713411,
            dirty,
            -1,
            "sk.aldatra.kit.feature.common.presentation.components.keyboard.BuildInNumberKeyboard.<anonymous>.<anonymous>.<anonymous> (BuildInNumberKeyboard.kt:83)"
        )
        KeyTextButton(
            columnScope,
            Key.Text.Nine,
            onClick,
            null,
            0f,
            composer,
            dirty and 14 or 48,
            12
        )
        KeyTextButton(
            columnScope,
            Key.Text.Six,
            onClick,
            null,
            0f,
            composer,
            dirty and 14 or 48,
            12
        )
        KeyTextButton(
            columnScope,
            Key.Text.Three,
            onClick,
            null,
            0f,
            composer,
            dirty and 14 or 48,
            12
        )
        // This check runs first and is a type check, so every WithoutDelimiter subtype gets an
        // EmptyButton here and never reaches the decimal separator in the final branch.
        if (layoutMode is KeyboardLayoutMode.DoubleZero.WithoutDelimiter) {
            composer.startReplaceableGroup(-1387770562)
            EmptyButton(columnScope, null, null, 0f, composer, dirty and 14, 7)
            composer.endReplaceableGroup()
        } else if (layoutMode == KeyboardLayoutMode.Password.Default) {
            composer.startReplaceableGroup(-1387770489)
            // Password.Default puts Delete in this slot and passes null where the action column
            // passes the style's basic colors.
            KeyImageButton(
                columnScope,
                Key.Image.Delete,
                onClick,
                null,
                null,
                0f,
                null,
                composer,
                dirty and 14 or 48,
                60
            )
            composer.endReplaceableGroup()
        } else if (layoutMode == KeyboardLayoutMode.Password.WithEnter) {
            composer.startReplaceableGroup(-1387770299)
            // Password.WithEnter leaves this slot as an EmptyButton, matching what the left column
            // does for both password modes.
            EmptyButton(columnScope, null, null, 0f, composer, dirty and 14, 7)
            composer.endReplaceableGroup()
        } else {
            // Every mode not matched above, including the exact Default mode, gets the decimal
            // separator key.
            composer.startReplaceableGroup(-1387770257)
            KeyTextButton(
                columnScope,
                Key.Text.DecimalSeparator,
                onClick,
                null,
                0f,
                composer,
                dirty and 14 or 48,
                12
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
