/*
 * Holds fixed composable contents that show BuildInNumberKeyboard in different configurations,
 * each with a no-op onKeyClicked so key presses do nothing. Most entries vary only layoutMode,
 * covering the DoubleZero and Password families of KeyboardLayoutMode. The DoubleZero entries
 * share numberKeyboardPreviewModifier with the theme's background colour. The Password entries and
 * the last DoubleZero entry pass no modifier. The values keep no state and can be invoked in any
 * order.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable

import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

// Shared composable contents for the number keyboard previews, one per layout variant.
internal object ComposableSingletonsBuildInNumberKeyboardKt {
    /**
     * Empty body, so invoking it on a RowScope emits nothing into the row.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = { }

    /**
     * Omits layoutMode, so the keyboard's default layout is used. The background is read from
     * ExtendedMaterialTheme when the lambda composes.
     */
    val `lambda-2`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
        )
    }

    val `lambda-3`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
            layoutMode = KeyboardLayoutMode.DoubleZero.Default,
        )
    }

    val `lambda-4`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
            layoutMode = KeyboardLayoutMode.DoubleZero.WithCancel,
        )
    }

    val `lambda-5`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
            layoutMode = KeyboardLayoutMode.DoubleZero.WithMultiplier,
        )
    }

    val `lambda-6`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
            layoutMode = KeyboardLayoutMode.DoubleZero.WithoutDelimiter.Default,
        )
    }

    val `lambda-7`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
            layoutMode = KeyboardLayoutMode.DoubleZero.WithoutDelimiter.WithClear,
        )
    }

    /**
     * Only this entry sets payButtonText, pairing a fixed amount string with the enabled
     * pay-button layout.
     */
    val `lambda-8`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
            layoutMode = KeyboardLayoutMode.DoubleZero.WithMultiplierAndPay.EnabledPayButton,
            payButtonText = "1437,75 €",
        )
    }

    /**
     * Leaves layoutMode at its default and changes only the key button colours, using the theme's
     * caution colour as the background.
     */
    val `lambda-9`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            modifier = numberKeyboardPreviewModifier
                .background(ExtendedMaterialTheme.colors.background),
            customKeyButtonColors = ButtonDefaults.buttonColors(backgroundColor = ExtendedMaterialTheme.colors.caution),
        )
    }

    /**
     * This entry and the two after it pass no modifier, so neither the shared modifier nor the
     * themed background applies.
     */
    val `lambda-10`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            layoutMode = KeyboardLayoutMode.Password.Default,
        )
    }

    val `lambda-11`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            layoutMode = KeyboardLayoutMode.Password.WithEnter,
        )
    }

    /**
     * A DoubleZero layout, yet it is built without the modifier and background that the other
     * DoubleZero entries use.
     */
    val `lambda-12`: @Composable () -> Unit = {
        BuildInNumberKeyboard(
            onKeyClicked = {},
            layoutMode = KeyboardLayoutMode.DoubleZero.WithClear,
        )
    }
}
