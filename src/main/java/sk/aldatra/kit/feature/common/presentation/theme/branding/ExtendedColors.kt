/*
 * Holds one theme's colors: a Material Colors set plus extra named colors. The getters below read
 * straight from material, so code can ask ExtendedColors for both kinds, and a copy with a new
 * material changes them all together.
 */
package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.material.Colors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The Material palette plus the kit's own colors. The brandings pass the extended colors by
 * position, in this order.
 */
@Immutable
data class ExtendedColors(
    val material: Colors,
    val primaryMediumEmphasis: Color,
    val onPrimaryMediumEmphasis: Color,
    val secondaryMediumEmphasis: Color,
    val onSecondaryMediumEmphasis: Color,
    val backgroundSecondary: Color,
    val onSurfaceMediumEmphasis: Color,
    val surfaceSecondary: Color,
    val black: Color,
    val white: Color,
    val onBackgroundHighEmphasis: Color,
    val success: Color,
    val onSuccess: Color,
    val caution: Color,
    val errorMediumEmphasis: Color,
    val onErrorMediumEmphasis: Color,
    val textHighlight: Color,
    val neutral80: Color,
    val neutral70: Color,
    val neutral60: Color,
    val neutral50: Color,
    val neutral40: Color,
    val neutral30: Color,
    val neutral20: Color,
    val neutral10: Color,
    val neutral5: Color,
    val outline: Color,
    val saleGroup: Color,
    val menuIconBackground: Color,
) {
    /**
     * Each forwarding getter is computed on every read and stores nothing, so it cannot disagree
     * with material; equals and copy see only the constructor properties.
     */
    val primary: Color get() = material.primary
    val primaryVariant: Color get() = material.primaryVariant
    val secondary: Color get() = material.secondary
    val secondaryVariant: Color get() = material.secondaryVariant
    val background: Color get() = material.background
    val surface: Color get() = material.surface
    val error: Color get() = material.error
    val onPrimary: Color get() = material.onPrimary
    val onSecondary: Color get() = material.onSecondary
    val onBackground: Color get() = material.onBackground
    val onSurface: Color get() = material.onSurface
    val onError: Color get() = material.onError
    /**
     * isLight comes from material too, so a palette's light or dark flag is set by the Colors it
     * wraps.
     */
    val isLight: Boolean get() = material.isLight
}
