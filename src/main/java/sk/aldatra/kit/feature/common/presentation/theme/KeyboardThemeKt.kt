/*
 * Supplies keyboard themes: a composition local with a hard-coded fallback, and composable getters
 * for a default and an expanded variant. The getters read ExtendedMaterialTheme, so they run only
 * during composition and build a new KeyboardTheme on each access.
 */
@file:JvmName("KeyboardThemeKt")

package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.components.button.DefaultButtonColors

/**
 * The default factory runs only when no provider has set this local. It is not composable, so it
 * cannot read ExtendedMaterialTheme and uses fixed black-on-transparent colors with 1 dp padding
 * instead.
 */
val localKeyboardTheme = compositionLocalOf {
    // The same colors instance is shared by basic and confirm buttons.
    val buttonColors = DefaultButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = Color.Black,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = Color.Black,
    )
    KeyboardTheme(
        basicButtonColors = buttonColors,
        confirmButtonColors = buttonColors,
        keyboardPadding = PaddingValues(1.dp),
    )
}

/**
 * Basic keys are transparent with onBackground text. The confirm key keeps ButtonDefaults' primary
 * background with surface-colored text, and padding follows the theme's extraSmall spacing.
 */
val defaultKeyboardTheme
    @Composable get() = KeyboardTheme(
        basicButtonColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = ExtendedMaterialTheme.colors.onBackground,
            disabledBackgroundColor = Color.Transparent,
        ),
        confirmButtonColors = ButtonDefaults.buttonColors(
            contentColor = ExtendedMaterialTheme.colors.surface,
        ),
        keyboardPadding = PaddingValues(ExtendedMaterialTheme.spacing.extraSmall),
    )

/**
 * Zero padding lets keys sit edge to edge, with filled neutral keys and a primary confirm key.
 */
val expandedKeyboardTheme
    @Composable get() = KeyboardTheme(
        basicButtonColors = expandedKeyboardBasicButtonColors,
        confirmButtonColors = expandedKeyboardConfirmButtonColors,
        keyboardPadding = PaddingValues(0.dp),
    )

private val expandedKeyboardBasicButtonColors
    @Composable get() = ButtonDefaults.textButtonColors(
        backgroundColor = ExtendedMaterialTheme.colors.neutral60,
        contentColor = ExtendedMaterialTheme.colors.surface,
    )

/**
 * copy(alpha = 0.5f) sets alpha rather than scaling it, so an opaque primary becomes half
 * transparent when the key is disabled.
 */
private val expandedKeyboardConfirmButtonColors
    @Composable get() = DefaultButtonColors(
        backgroundColor = ExtendedMaterialTheme.colors.primary,
        contentColor = ExtendedMaterialTheme.colors.surface,
        disabledBackgroundColor = ExtendedMaterialTheme.colors.primary.copy(alpha = 0.5f),
        disabledContentColor = ExtendedMaterialTheme.colors.surface.copy(alpha = 0.5f),
    )
