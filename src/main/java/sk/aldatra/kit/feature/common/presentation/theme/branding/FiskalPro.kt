/*
 * Builds the FiskalPro look as one Branding value from private top-level vals: a color set, three
 * typography sets, spacing, border widths and corner shapes. The compact typography is written out
 * by hand, and the medium and large sets are derived from it by passing each style through scale.
 * getFiskalProBranding is the public entry point. It picks the typography that matches the window
 * width and reuses the same color, spacing, border and shape objects for every width.
 */
package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import sk.aldatra.kit.feature.common.presentation.WindowWidthState
import sk.aldatra.kit.feature.common.presentation.theme.scale

/**
 * The colors after lightColors are positional, so they fill the extra fields of ExtendedColors in
 * declaration order. Inserting or reordering one shifts every later color onto a different field.
 * Keep this val above the typography blocks: top-level vals initialize top to bottom, and those
 * blocks read from it.
 */
private val fiskalProColors = ExtendedColors(
    lightColors(
        primary = Color(0xFF7CD056),
        secondary = Color(0xFF5585C0),
        background = Color(0xFFEAEDF0),
        surface = Color.White,
        error = Color(0xFFE76C40),
        onPrimary = Color(0xFF24381C),
        onSecondary = Color(0xFFE9EFF7),
        onBackground = Color(0xFF2C2C2E),
        onSurface = Color(0xFF2C2C2E),
        onError = Color.White,
    ),
    Color(0xFFBBDBAD),
    Color(0xFF61695D),
    Color(0xFFA9C1DF),
    Color(0xFF2A4260),
    Color(0xFFFBFCFE),
    Color(0xFF66778C),
    Color(0xFFEEF3F9),
    Color.Black,
    Color.White,
    Color(0xFF2C2C2E),
    Color(0xFF34C759),
    Color.White,
    Color(0xFFFF9522),
    Color(0xFFED906F),
    Color.White,
    Color(0xFFEDDF7C),
    Color(0xFF3A3A3C),
    Color(0xFF48484A),
    Color(0xFF636366),
    Color(0xFF8E8E93),
    Color(0xFFAEAEB2),
    Color(0xFFC7C7CC),
    Color(0xFFD1D1D6),
    Color(0xFFE5E5EA),
    Color(0xFFF2F2F7),
    Color(0x332C2C2D),
    Color(0xFFE9EFF7),
    Color(0xFFBED0E7),
)

/**
 * Each TextStyle takes its color from fiskalProColors once, at initialization. Text drawn with
 * these styles therefore keeps that color unless the caller passes one. h1 to h4 are not set here,
 * so they keep the Material defaults, which the medium and large sets still scale.
 */
private val fiskalProCompactTypography = run {
    val material = Typography(
        h5 = TextStyle(color = fiskalProColors.onBackground, fontSize = 25.sp, fontWeight = FontWeight.Bold),
        h6 = TextStyle(color = fiskalProColors.onBackground, fontSize = 20.sp, fontWeight = FontWeight.Medium),
        subtitle1 = TextStyle(color = fiskalProColors.onBackground.copy(alpha = 0.5f), fontSize = 18.sp, fontWeight = FontWeight.Normal),
        subtitle2 = TextStyle(color = fiskalProColors.onSecondaryMediumEmphasis, fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp),
        body1 = TextStyle(color = fiskalProColors.onSecondaryMediumEmphasis, fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp),
        body2 = TextStyle(color = fiskalProColors.onBackground, fontSize = 14.sp, fontWeight = FontWeight.Medium),
        button = TextStyle(color = fiskalProColors.onPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium),
        caption = TextStyle(color = fiskalProColors.onSurfaceMediumEmphasis, fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
    )

    val body3 = TextStyle(color = fiskalProColors.onSurfaceMediumEmphasis, fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val body4 = TextStyle(color = fiskalProColors.onBackground, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    val body5 = TextStyle(color = fiskalProColors.onSurfaceMediumEmphasis, fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val body6 = TextStyle(color = fiskalProColors.onSurfaceMediumEmphasis, fontSize = 10.sp, fontWeight = FontWeight.Normal)
    val buttonSecondary = TextStyle(color = fiskalProColors.secondary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    // PlatformTextStyle(false) turns off includeFontPadding, so number pad digits get no extra
    // font padding above and below.
    val numPad = TextStyle(
        color = fiskalProColors.onBackground,
        fontSize = 25.sp,
        fontWeight = FontWeight.Light,
        platformStyle = PlatformTextStyle(false),
    )

    // The six extra styles are passed by position and are all TextStyle values. If two are
    // swapped, the code still compiles but the wrong style lands on the wrong field, so keep the
    // parameter order of ExtendedTypography.
    ExtendedTypography(material, body3, body4, body5, body6, buttonSecondary, numPad)
}

/**
 * Every style here comes from the compact style of the same name with factor 1.3. For example, h5
 * starts from the compact 25.sp Bold style. numPad is then forced to ExtraBold, replacing the
 * compact Light weight, so it differs in weight as well as scale.
 */
private val fiskalProMediumTypography = fiskalProCompactTypography.copy(
    material = fiskalProCompactTypography.material.copy(
        h1 = fiskalProCompactTypography.material.h1.scale(1.3f),
        h2 = fiskalProCompactTypography.material.h2.scale(1.3f),
        h3 = fiskalProCompactTypography.material.h3.scale(1.3f),
        h4 = fiskalProCompactTypography.material.h4.scale(1.3f),
        h5 = fiskalProCompactTypography.material.h5.scale(1.3f),
        h6 = fiskalProCompactTypography.material.h6.scale(1.3f),
        subtitle1 = fiskalProCompactTypography.material.subtitle1.scale(1.3f),
        subtitle2 = fiskalProCompactTypography.material.subtitle2.scale(1.3f),
        body1 = fiskalProCompactTypography.material.body1.scale(1.3f),
        body2 = fiskalProCompactTypography.material.body2.scale(1.3f),
        button = fiskalProCompactTypography.material.button.scale(1.3f),
        caption = fiskalProCompactTypography.material.caption.scale(1.3f),
    ),
    body3 = fiskalProCompactTypography.body3.scale(1.3f),
    body4 = fiskalProCompactTypography.body4.scale(1.3f),
    body5 = fiskalProCompactTypography.body5.scale(1.3f),
    body6 = fiskalProCompactTypography.body6.scale(1.3f),
    buttonSecondary = fiskalProCompactTypography.buttonSecondary.scale(1.3f),
    numPad = fiskalProCompactTypography.numPad.scale(1.3f).copy(fontWeight = FontWeight.ExtraBold)
)

/**
 * Derived the same way as the medium set, with factor 1.85. A style added to the compact set also
 * needs a line here and in the medium set. Otherwise copy carries the unscaled compact style into
 * this width.
 */
private val fiskalProLargeTypography = fiskalProCompactTypography.copy(
    material = fiskalProCompactTypography.material.copy(
        h1 = fiskalProCompactTypography.material.h1.scale(1.85f),
        h2 = fiskalProCompactTypography.material.h2.scale(1.85f),
        h3 = fiskalProCompactTypography.material.h3.scale(1.85f),
        h4 = fiskalProCompactTypography.material.h4.scale(1.85f),
        h5 = fiskalProCompactTypography.material.h5.scale(1.85f),
        h6 = fiskalProCompactTypography.material.h6.scale(1.85f),
        subtitle1 = fiskalProCompactTypography.material.subtitle1.scale(1.85f),
        subtitle2 = fiskalProCompactTypography.material.subtitle2.scale(1.85f),
        body1 = fiskalProCompactTypography.material.body1.scale(1.85f),
        body2 = fiskalProCompactTypography.material.body2.scale(1.85f),
        button = fiskalProCompactTypography.material.button.scale(1.85f),
        caption = fiskalProCompactTypography.material.caption.scale(1.85f),
    ),
    body3 = fiskalProCompactTypography.body3.scale(1.85f),
    body4 = fiskalProCompactTypography.body4.scale(1.85f),
    body5 = fiskalProCompactTypography.body5.scale(1.85f),
    body6 = fiskalProCompactTypography.body6.scale(1.85f),
    buttonSecondary = fiskalProCompactTypography.buttonSecondary.scale(1.85f),
    numPad = fiskalProCompactTypography.numPad.scale(1.85f).copy(fontWeight = FontWeight.ExtraBold)
)

private val fiskalProSpacing = Spacing(
    extraSmall = 4.dp,
    small = 8.dp,
    mediumSmall = 12.dp,
    medium = 16.dp,
    mediumLarge = 24.dp,
    large = 32.dp,
)

private val fiskalProBorders = Borders(
    small = 0.5.dp,
    medium = 1.dp,
    large = 3.dp,
)

/**
 * Large corners are 0.dp, so large shapes draw with square corners, while small and medium round
 * by 5 and 7 dp.
 */
private val fiskalProShapes = Shapes(
    small = RoundedCornerShape(5.dp),
    medium = RoundedCornerShape(7.dp),
    large = RoundedCornerShape(0.dp)
)

/**
 * The when has no else branch, so it must cover every WindowWidthState value; a new value stops
 * this from compiling until it gets a typography. Each call builds a new Branding around the same
 * shared objects.
 */
fun getFiskalProBranding(windowWidthState: WindowWidthState) = Branding(
    colors = fiskalProColors,
    typography = when (windowWidthState) {
        WindowWidthState.COMPACT -> fiskalProCompactTypography
        WindowWidthState.MEDIUM -> fiskalProMediumTypography
        WindowWidthState.LARGE -> fiskalProLargeTypography
    },
    spacing = fiskalProSpacing,
    borders = fiskalProBorders,
    shapes = fiskalProShapes,
)
