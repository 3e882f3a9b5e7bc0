/*
 * Lets a subtree use TransparentRippleTheme through LocalRippleTheme, and leaves the ripple theme
 * as it is when disabled.
 */
@file:Suppress("DEPRECATION_ERROR")

package sk.aldatra.kit.feature.common.presentation.components.provider

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import sk.aldatra.kit.feature.common.presentation.TransparentRippleTheme

@Composable
fun TransparentRippleThemeProvider(
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // When disabled, LocalRippleTheme.current is provided again unchanged, so callers can toggle
    // the theme without changing the tree's shape.
    CompositionLocalProvider(
        LocalRippleTheme provides if (enabled) TransparentRippleTheme
        else LocalRippleTheme.current,
        content = content,
    )
}
