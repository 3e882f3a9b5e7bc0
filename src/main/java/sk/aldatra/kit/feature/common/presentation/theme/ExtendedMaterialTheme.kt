package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import sk.aldatra.kit.feature.common.presentation.theme.branding.Borders
import sk.aldatra.kit.feature.common.presentation.theme.branding.ExtendedColors
import sk.aldatra.kit.feature.common.presentation.theme.branding.ExtendedTypography
import sk.aldatra.kit.feature.common.presentation.theme.branding.Spacing

object ExtendedMaterialTheme {

    val colors: ExtendedColors
        @Composable
        @ReadOnlyComposable
        get() = localColors.current

    val typography: ExtendedTypography
        @Composable
        @ReadOnlyComposable
        get() = localTypography.current

    val borders: Borders
        @Composable
        @ReadOnlyComposable
        get() = localBorders.current

    val spacing: Spacing
        @Composable
        @ReadOnlyComposable
        get() = localSpacing.current

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = localShapes.current

    val dimensions: Dimensions
        @Composable
        @ReadOnlyComposable
        get() = localDimensions.current
}
