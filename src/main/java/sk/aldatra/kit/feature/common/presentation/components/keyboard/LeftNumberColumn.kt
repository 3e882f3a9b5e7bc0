/*
 * Renders the left keypad column: 7, 4 and 1 from top to bottom, then a bottom slot that depends
 * on layoutMode. Depending on the mode, that slot is an EmptyButton, a hyphen, a zero, or nothing.
 * Digit keys send their KeyEvent through onClick, and each child receives only the scope's change
 * bits.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Left column of the keypad: 7, 4, 1 and a bottom key that depends on the layout mode.
internal class LeftNumberColumn(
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
            -169143291,
            dirty,
            -1,
            "sk.aldatra.kit.feature.common.presentation.components.keyboard.BuildInNumberKeyboard.<anonymous>.<anonymous>.<anonymous> (BuildInNumberKeyboard.kt:62)"
        )
        KeyTextButton(columnScope, Key.Text.Seven, onClick, null, 0f, composer, dirty and 14 or 48, 12)
        KeyTextButton(columnScope, Key.Text.Four, onClick, null, 0f, composer, dirty and 14 or 48, 12)
        KeyTextButton(columnScope, Key.Text.One, onClick, null, 0f, composer, dirty and 14 or 48, 12)
        // Both password modes put an EmptyButton in the bottom slot instead of a key, and it is
        // given no onClick. They keep separate group keys even though they draw the same thing.
        if (layoutMode == KeyboardLayoutMode.Password.Default) {
            composer.startReplaceableGroup(-1387771858)
            EmptyButton(columnScope, null, null, 0f, composer, dirty and 14, 7)
            composer.endReplaceableGroup()
        } else if (layoutMode == KeyboardLayoutMode.Password.WithEnter) {
            composer.startReplaceableGroup(-1387771783)
            EmptyButton(columnScope, null, null, 0f, composer, dirty and 14, 7)
            composer.endReplaceableGroup()
        } else if (layoutMode == sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyboardLayoutMode.Default) {
            // Only the exact Default mode object gets the hyphen key in this slot.
            composer.startReplaceableGroup(-1387771719)
            KeyTextButton(
                columnScope,
                Key.Text.Hyphen,
                onClick,
                null,
                0f,
                composer,
                dirty and 14 or 48,
                12
            )
            composer.endReplaceableGroup()
        } else if (layoutMode is KeyboardLayoutMode.DoubleZero) {
            // This is a type check, so every DoubleZero mode draws the single zero here, beside
            // the double-zero key that the center column draws.
            composer.startReplaceableGroup(-1387771607)
            KeyTextButton(
                columnScope,
                Key.Text.Zero,
                onClick,
                null,
                0f,
                composer,
                dirty and 14 or 48,
                12
            )
            composer.endReplaceableGroup()
        } else {
            // Any mode not matched above leaves the column at three keys. The empty group still
            // gives this branch its own key.
            composer.startReplaceableGroup(-1387771536)
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
