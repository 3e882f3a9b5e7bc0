/*
 * Shares branding and size tokens with composables through composition locals, and the
 * ExtendedMaterialTheme object exposes them. The composable picks a Dimensions set from the window
 * width class and provides branding colors, typography, borders, spacing, shapes and those
 * dimensions. It then wraps content in a Material theme built from the same branding, and inside
 * that provides a keyboard theme chosen by whether the width is expanded. The object's getters
 * read those locals, so they work only inside this composable's content; elsewhere each local's
 * default throws.
 */
package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalInspectionMode
import sk.aldatra.kit.feature.common.presentation.WindowWidthState
import sk.aldatra.kit.feature.common.presentation.getWindowWidthState
import sk.aldatra.kit.feature.common.presentation.isWindowWidthExpanded
import sk.aldatra.kit.feature.common.presentation.theme.branding.Borders
import sk.aldatra.kit.feature.common.presentation.theme.branding.Branding
import sk.aldatra.kit.feature.common.presentation.theme.branding.ExtendedColors
import sk.aldatra.kit.feature.common.presentation.theme.branding.ExtendedTypography
import sk.aldatra.kit.feature.common.presentation.theme.branding.Spacing
import sk.aldatra.kit.feature.common.presentation.theme.branding.getFiskalProBranding
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter

object ExtendedMaterialTheme {

    val colors: ExtendedColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val typography: ExtendedTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    val borders: Borders
        @Composable
        @ReadOnlyComposable
        get() = LocalBorders.current

    val spacing: Spacing
        @Composable
        @ReadOnlyComposable
        get() = LocalSpacing.current

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    val dimensions: Dimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current
}

@Composable
@Suppress("LongParameterList")
fun ExtendedMaterialTheme(
    branding: Branding = getFiskalProBranding(getWindowWidthState()),
    content: @Composable () -> Unit
) {

    val isInspectionMode = LocalInspectionMode.current
    // In previews and tooling, where LocalInspectionMode is true, a preview formatter is set up
    // before content runs.
    if (isInspectionMode) {
        MonetaryFormatter.initFakePreviewFormatter()
    }

    // This when is used as an expression without an else branch, so it must cover every
    // WindowWidthState. A new width class fails to compile until it is mapped to a Dimensions set
    // here.
    val dimensions = when (getWindowWidthState()) {
        WindowWidthState.COMPACT -> DimensionsCompact()
        WindowWidthState.MEDIUM -> DimensionsMedium()
        WindowWidthState.LARGE -> DimensionsLarge()
    }

    CompositionLocalProvider(
        LocalColors provides branding.colors,
        LocalTypography provides branding.typography,
        LocalBorders provides branding.borders,
        LocalSpacing provides branding.spacing,
        LocalShapes provides branding.shapes,
        LocalDimensions provides dimensions
    ) {
        MaterialTheme(
            colors = branding.colors.material,
            typography = branding.typography.material,
            shapes = branding.shapes
        ) {
            CompositionLocalProvider(
                localKeyboardTheme provides if (isWindowWidthExpanded()) {
                    expandedKeyboardTheme
                } else {
                    defaultKeyboardTheme
                }
            ) {
                content()
            }
        }
    }
}

/**
 * With staticCompositionLocalOf, a new value recomposes the whole provided subtree instead of only
 * the readers. The default lambda throws, so a read without a provider fails fast.
 */
val LocalColors = staticCompositionLocalOf<ExtendedColors> {
    error("[LocalExtendedColors] ExtendedColors not provided!")
}
val LocalTypography = staticCompositionLocalOf<ExtendedTypography> {
    error("[LocalExtendedTypography] ExtendedTypography not provided!")
}
val LocalBorders = staticCompositionLocalOf<Borders> {
    error("[Borders] Borders not provided!")
}
val LocalSpacing = staticCompositionLocalOf<Spacing> {
    error("[LocalSpacing] Spacing not provided!")
}
val LocalShapes = staticCompositionLocalOf<Shapes> {
    error("[LocalShapes] Shapes not provided!")
}
val LocalDimensions = staticCompositionLocalOf<Dimensions> {
    error("[LocalDimensions] Dimensions not provided!")
}
