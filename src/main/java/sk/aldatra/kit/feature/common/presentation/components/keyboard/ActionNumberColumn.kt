/*
 * Renders the keypad's action column. It always draws a Delete key first. It then chooses the
 * remaining keys by testing layoutMode against a chain of exact mode objects and type checks.
 * Every key reports presses through the shared onClick. Enter, Clear and Pay also receive
 * onDoubleClick. Button colors are read from LocalNumPadStyle at each point a key needs them, so a
 * non-null style must be provided higher in the composition. The object is called with the column
 * scope, the current Composer and change flags, and it passes only the scope's flag bits (dirty
 * and 14) on to each key.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Action column of the keypad: delete key followed by the mode-dependent action keys.
internal class ActionNumberColumn(
    private val onClick: (KeyEvent) -> Unit,
    private val layoutMode: KeyboardLayoutMode,
    private val onDoubleClick: (KeyEvent) -> Unit,
    private val payText: String
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        var dirty = changed
        // Compose change flags: mark whether the column scope changed since the last composition.
        if (dirty and 14 == 0) dirty = dirty or
            if (composer.changed(columnScope)) 4 else 2
        // The body is skipped only while the composer is skipping and the masked flags equal
        // exactly 18. A scope recorded as changed (4) can never pass this check, so it always
        // recomposes.
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace markers are emitted only while tracing is active. The skip above returns before
        // the start marker, so start and end stay paired.
        if (isTraceInProgress()) traceEventStart(
            -551403616,
            dirty,
            -1,
            "sk.aldatra.kit.feature.common.presentation.components.keyboard.BuildInNumberKeyboard.<anonymous>.<anonymous>.<anonymous> (BuildInNumberKeyboard.kt:99)"
        )
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val deleteStyle = composer.consume(LocalNumPadStyle)
        sourceInformationMarkerEnd(composer)
        // The non-null assertion means composing this column throws if LocalNumPadStyle yields
        // null.
        val basicButtonColors: ButtonColors = deleteStyle!!.basicButtonColors
        // Delete is drawn in every mode with the basic colors. It gets null in the slot where
        // Enter and Clear get onDoubleClick.
        KeyImageButton(
            columnScope,
            Key.Image.Delete,
            onClick,
            null,
            null,
            0f,
            basicButtonColors,
            composer,
            dirty and 14 or 48,
            28
        )
        // These are equality checks, so only these exact mode objects match. The
        // WithMultiplierAndPay branch below uses an is-check instead, so its subtypes match there.
        // For example, DoubleZero.Default draws Delete and then Enter.
        if (layoutMode == sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyboardLayoutMode.Default || layoutMode == KeyboardLayoutMode.DoubleZero.Default || layoutMode == sk.aldatra.kit.feature.common.presentation.components.keyboard.KeyboardLayoutMode.DoubleZero.WithoutDelimiter.Default) {
            // Each branch opens a replaceable group with its own key. When layoutMode moves to
            // another branch, the previous keys are replaced rather than matched against the new
            // ones.
            composer.startReplaceableGroup(-1387769669)
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val enterStyle = composer.consume(LocalNumPadStyle)
            sourceInformationMarkerEnd(composer)
            // Here Enter is the only key after Delete and is passed 3f. Branches that add a second
            // key pass 2f, and the pay branch passes 0f.
            KeyImageButton(
                columnScope, Key.Image.Enter, onClick, null, onDoubleClick, 3f,
                enterStyle!!.confirmButtonColors, composer, dirty and 14 or 196656, 4
            )
            composer.endReplaceableGroup()
        } else if (layoutMode == KeyboardLayoutMode.DoubleZero.WithCancel) {
            composer.startReplaceableGroup(-1387769195)
            KeyCancelButton(
                columnScope,
                onClick,
                null,
                0f,
                composer,
                dirty and 14,
                6
            )
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val enterStyle = composer.consume(LocalNumPadStyle)
            sourceInformationMarkerEnd(composer)
            KeyImageButton(
                columnScope, Key.Image.Enter, onClick, null, onDoubleClick, 2f,
                enterStyle!!.confirmButtonColors, composer, dirty and 14 or 196656, 4
            )
            composer.endReplaceableGroup()
        } else if (layoutMode == KeyboardLayoutMode.DoubleZero.WithMultiplier) {
            composer.startReplaceableGroup(-1387768654)
            // WithMultiplier places the multiply key between Delete and Enter, using the same
            // onClick as every other key.
            KeyTextButton(
                columnScope,
                Key.Text.Multiply,
                onClick,
                null,
                0f,
                composer,
                dirty and 14 or 48,
                12
            )
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val enterStyle = composer.consume(LocalNumPadStyle)
            sourceInformationMarkerEnd(composer)
            KeyImageButton(
                columnScope, Key.Image.Enter, onClick, null, onDoubleClick, 2f,
                enterStyle!!.confirmButtonColors, composer, dirty and 14 or 196656, 4
            )
            composer.endReplaceableGroup()
        } else if (layoutMode is KeyboardLayoutMode.DoubleZero.WithMultiplierAndPay) {
            // Because this is a type check, any subtype of WithMultiplierAndPay lands here and
            // draws Multiply, Enter and Pay after Delete.
            composer.startReplaceableGroup(-1387768081)
            KeyTextButton(
                columnScope,
                Key.Text.Multiply,
                onClick,
                null,
                0f,
                composer,
                dirty and 14 or 48,
                12
            )
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val enterStyle = composer.consume(LocalNumPadStyle)
            sourceInformationMarkerEnd(composer)
            KeyImageButton(
                columnScope, Key.Image.Enter, onClick, null, onDoubleClick, 0f,
                enterStyle!!.confirmButtonColors, composer, dirty and 14 or 48, 20
            )
            // Pay receives payText and a Boolean that is true only for the EnabledPayButton
            // subtype. Other WithMultiplierAndPay modes still draw Pay but pass false.
            PayButton(
                columnScope,
                onClick,
                null,
                payText,
                onDoubleClick,
                layoutMode is KeyboardLayoutMode.DoubleZero.WithMultiplierAndPay.EnabledPayButton,
                0f,
                composer,
                dirty and 14,
                34
            )
            composer.endReplaceableGroup()
        } else if (layoutMode == KeyboardLayoutMode.Password.WithEnter || layoutMode == KeyboardLayoutMode.DoubleZero.WithClear || layoutMode == KeyboardLayoutMode.DoubleZero.WithoutDelimiter.WithClear) {
            // Password.WithEnter and both WithClear modes share one layout: Clear with the basic
            // colors and onDoubleClick, then Enter with 2f.
            composer.startReplaceableGroup(-1387767112)
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val clearStyle = composer.consume(LocalNumPadStyle)
            sourceInformationMarkerEnd(composer)
            KeyImageButton(
                columnScope,
                Key.Image.Clear,
                onClick,
                null,
                onDoubleClick,
                0f,
                clearStyle!!.basicButtonColors,
                composer,
                dirty and 14 or 48,
                20
            )
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val enterStyle = composer.consume(LocalNumPadStyle)
            sourceInformationMarkerEnd(composer)
            KeyImageButton(
                columnScope, Key.Image.Enter, onClick, null, onDoubleClick, 2f,
                enterStyle!!.confirmButtonColors, composer, dirty and 14 or 196656, 4
            )
            composer.endReplaceableGroup()
        } else if (layoutMode == KeyboardLayoutMode.Password.Default) {
            // Password.Default adds nothing after Delete. The empty group still has its own key,
            // so switching into or out of this mode replaces the earlier keys.
            composer.startReplaceableGroup(-1387766314)
            composer.endReplaceableGroup()
        } else {
            // Any mode not listed above also leaves Delete as the only key.
            composer.startReplaceableGroup(-1387766290)
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
