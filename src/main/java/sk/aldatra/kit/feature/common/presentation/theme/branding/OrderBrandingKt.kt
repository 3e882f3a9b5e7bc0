/*
 * Builds one fixed light theme for the app: a color set, text styles, a spacing scale, border
 * widths and corner shapes, each held as a private top-level value. The colors are built first,
 * the text styles then read their colors from that set, and the last value bundles all five parts
 * into one Branding. The getter at the end is the only public entry point. Because these are
 * top-level vals, each is created once, when the file's class is first loaded, and every caller of
 * the getter receives that same instance.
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

// Top-level properties are initialized in declaration order, so dependencies come first.
private val orderColors = ExtendedColors(
    baseLibraryColors = lightColors(
        primary = Color(0xFF7CD056),
        onPrimary = Color(0xFF24381C),
        secondary = Color(0xFFD5D6DF),
        onSecondary = Color(0xFFE9EFF7),
        background = Color(0xFFEAEDF0),
        onBackground = Color(0xFF2C2C2E),
        surface = Color.White,
        onSurface = Color(0xFF2C2C2E),
        error = Color(0xFFE76C40),
        onError = Color(0xFFFDF0EC),
    ),
    Color(0xFFBBDBAD),
    Color(0xFF61695D),
    Color(0xFF3E618C),
    Color(0xFF3174C6),
    Color(0xFFFBFCFE),
    Color(0xFF66778C),
    Color(0xFFEEF3F9),
    Color(0xFF2C2C2E),
    Color(0xFFB8B8BE),
    Color(0xFF2C2C2E),
    Color(0xFF34C759),
    Color.White,
    Color(0xFFFF9522),
    Color(0xFFE24710),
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
    Color(0xFF707070),
    Color(0xFFE9EFF7),
    Color(0xFFBED0E7),
)

/**
 * Most styles take orderColors.onBackground, so changing that one color recolors nearly all text;
 * h4 uses it at alpha 0.5f, which is half opacity. The button style uses onPrimary, the Material
 * color for content drawn on the primary color. Sizes do not shrink with heading number: h6 at
 * 35sp is larger than h4 at 25sp and h5 at 27sp. titleDialog sets includeFontPadding to false,
 * which removes the extra top and bottom padding Android adds around the font's line box.
 */
private val orderTypography = ExtendedTypography(
    baseTypography = Typography(
        h1 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold,
        ),
        h2 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 40.sp,
            fontWeight = FontWeight.Normal,
        ),
        h3 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 36.sp,
            fontWeight = FontWeight.Normal,
        ),
        h4 = TextStyle(
            color = orderColors.onBackground.copy(alpha = 0.5f),
            fontSize = 25.sp,
            fontWeight = FontWeight.ExtraLight,
        ),
        h5 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 27.sp,
            fontWeight = FontWeight.Bold,
        ),
        h6 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 35.sp,
            fontWeight = FontWeight.Medium,
        ),
        subtitle1 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 31.sp,
            fontWeight = FontWeight.Normal,
        ),
        subtitle2 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 27.sp,
            fontWeight = FontWeight.Normal,
        ),
        body1 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 23.sp,
            fontWeight = FontWeight.Medium,
        ),
        body2 = TextStyle(
            color = orderColors.onBackground,
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
        ),
        button = TextStyle(
            color = orderColors.onPrimary,
            fontSize = 25.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = (0.24).sp,
            lineHeight = 35.sp
        ),
        caption = TextStyle(
            color = orderColors.onBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        ),
    ),
    iconBold = TextStyle(
        color = orderColors.onBackground,
        fontSize = 21.sp,
        fontWeight = FontWeight.Medium
    ),
    numberEmphasis = TextStyle(
        color = orderColors.onBackground,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    ),
    textSubtle = TextStyle(
        color = orderColors.neutral70,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),
    textLabel = TextStyle(
        color = orderColors.onSurfaceMediumEmphasis,
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal
    ),
    subtitleOpposite = TextStyle(
        color = orderColors.secondary,
        fontSize = 25.sp,
        fontWeight = FontWeight.Medium
    ),
    titleDialog = TextStyle(
        color = orderColors.onBackground,
        fontSize = 26.sp,
        fontWeight = FontWeight.Light,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
)

/**
 * The scale steps by 4dp from xs to lg (4, 8, 12, 16) and then by 8dp (24, 32), so the later steps
 * are twice as far apart.
 */
private val orderSpacing = Spacing(
    xs = 4.dp,
    sm = 8.dp,
    md = 12.dp,
    lg = 16.dp,
    xl = 24.dp,
    xxl = 32.dp
)

/**
 * Widths are in dp. For example, 0.5dp on a screen with density 2.0 comes to 1 pixel, and on a
 * density-1.0 screen it comes to half a pixel.
 */
private val orderBorders = Borders(
    borders = 0.5.dp,
    topBarBorders = 1.dp,
    darkerBorders = 1.5.dp,
)

/**
 * These are Material Shapes slots, and each corner radius is applied to all four corners: 5dp for
 * small, 8dp for medium and 10dp for large components.
 */
private val orderShapes = Shapes(
    small = RoundedCornerShape(5.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(10.dp),
)

/**
 * The parts are passed by name, so reordering these lines has no effect. Each part must already be
 * initialized above this line, or it would still be null here.
 */
private val orderBranding = Branding(
    colors = orderColors,
    typography = orderTypography,
    spacing = orderSpacing,
    borders = orderBorders,
    shape = orderShapes
)

/**
 * No new objects are built per call. The getter hands back the instance created at class load, so
 * it costs nothing when called from recomposition.
 */
fun getOrderBranding(): Branding = orderBranding
