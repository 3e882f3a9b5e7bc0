/*
 * Supplies a ripple theme whose color is unspecified and whose four alpha values are all zero. The
 * file-level suppression lets it compile against error-level deprecated ripple APIs.
 */
@file:Suppress("DEPRECATION_ERROR")

package sk.aldatra.kit.feature.common.presentation

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object TransparentRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor(): Color =
        Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleAlpha(0f, 0f, 0f, 0f)
}
