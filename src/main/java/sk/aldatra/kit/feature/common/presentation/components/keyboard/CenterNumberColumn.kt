/*
 * Renders the middle keypad column: the digits 8, 5 and 2 from top to bottom, then a bottom key
 * chosen from layoutMode. Every key sends its KeyEvent through onClick and receives only the
 * scope's change bits.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Center column of the keypad: 8, 5, 2 and a zero key that depends on the layout mode.
internal class CenterNumberColumn(
    private val onClick: (KeyEvent) -> Unit,
    private val layoutMode: KeyboardLayoutMode
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        var dirty = changed
        // Compose change flags: mark whether the column scope changed since the last composition.
        if (dirty and 14 == 0) dirty = dirty or
            if (composer.changed(columnScope)) 4 else 2
        // This follows the same skip rule as the other columns. The body is skipped only while the
        // composer is skipping and the masked flags equal 18, and a scope marked changed (4)
        // always recomposes.
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -1180450692,
            dirty,
            -1,
            "sk.aldatra.kit.feature.common.presentation.components.keyboard.BuildInNumberKeyboard.<anonymous>.<anonymous>.<anonymous> (BuildInNumberKeyboard.kt:73)"
        )
        KeyTextButton(
            columnScope,
            Key.Text.Eight,
            onClick,
            null,
            0f,
            composer,
            dirty and 14 or 48,
            12
        )
        KeyTextButton(
            columnScope,
            Key.Text.Five,
            onClick,
            null,
            0f,
            composer,
            dirty and 14 or 48,
            12
        )
        KeyTextButton(
            columnScope,
            Key.Text.Two,
            onClick,
            null,
            0f,
            composer,
            dirty and 14 or 48,
            12
        )
        // Both password modes and the plain Default mode share a single zero key. Matching is by
        // equality, so only these exact objects take this branch.
        if (layoutMode == KeyboardLayoutMode.Password.Default || layoutMode == KeyboardLayoutMode.Password.WithEnter || layoutMode == sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyboardLayoutMode.Default) {
            composer.startReplaceableGroup(-1387771104)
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
        } else if (layoutMode is KeyboardLayoutMode.DoubleZero) {
            // Any mode of type DoubleZero puts the double-zero key here. For those same modes the
            // left column draws the single zero.
            composer.startReplaceableGroup(-1387770994)
            KeyTextButton(
                columnScope,
                Key.Text.DoubleZero,
                onClick,
                null,
                0f,
                composer,
                dirty and 14 or 48,
                12
            )
            composer.endReplaceableGroup()
        } else {
            // Any other mode ends the column after 2. The empty group keeps this branch's key
            // distinct from the others.
            composer.startReplaceableGroup(-1387770917)
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
