/*
 * Implements Material's ButtonColors with four fixed colors; callers such as KeyboardButton pass
 * the enabled flag and read the value of the returned State.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Fixed button colors for the enabled and disabled states.
 */
@Immutable
data class DefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
) : ButtonColors {
    /**
     * true gives backgroundColor, false gives disabledBackgroundColor; the switch is immediate,
     * with no animation.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)

    /**
     * Same choice for the content color.
     */
    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
}
