/*
 * Builds the PaymentKiosk Branding from five private pieces: colors, typography, spacing, borders
 * and shapes. Only the combined paymentKiosk value is public. Several typography styles read their
 * colors from paymentKioskColors. Top-level properties in one file are initialized in textual
 * order, so the colors must stay declared above the typography that refers to them.
 */
package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.foundation.shape.CircleShape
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

/**
 * Wraps a Material lightColors scheme together with the extra colors that ExtendedColors takes
 * positionally. Material slots not set here, such as primaryVariant and secondaryVariant, keep the
 * lightColors defaults. The extra colors are passed by position, not by name, so inserting,
 * removing or reordering one silently moves every later color into a different property without a
 * compile error. Typography styles that read properties such as onSurfaceMediumEmphasis depend on
 * this order too.
 */
private val paymentKioskColors: ExtendedColors = ExtendedColors(
    lightColors(
        primary = Color(0xFF2870ED),
        onPrimary = Color.White,

        background = Color.White,
        surface = Color.White,
        onBackground = Color(0xFF0B1F42),
        onSurface = Color(0xFF0B1F42),

        error = Color(0xFFE30613),
        onError = Color.White,

        secondary = Color(0xFF5585C0),
        onSecondary = Color(0xFFE9EFF7),
    ),

    // Extended palette, in constructor order
    Color(0xFFBBDBAD),
    Color(0xFF61695D),
    Color(0xFFA9C1DF),
    Color(0xFF2A4260),
    Color(0xFFFBFCFE),
    Color(0xFF66778C),
    Color(0xFFEEF3F9),
    Color(0xFF2C2C2E),
    Color.White,
    Color(0xFF2C2C2E),
    Color(0xFF17C009),
    Color.White,
    Color(0xFFFF9522),
    Color(0xFFED906F),
    Color.White,
    Color(0xFFEDDF7C),

    // Gray shades
    Color(0xFF3A3A3C),
    Color(0xFF48484A),
    Color(0xFF636366),
    Color(0xFF8E8E93),
    Color(0xFFAEAEB2),
    Color(0xFFC7C7CC),
    Color(0xFFD1D1D6),
    Color(0xFFE5E5EA),
    Color(0xFFF2F2F7),

    // Semi-transparent dark
    Color(0x332C2C2D),

    Color(0xFFE9EFF7),
    Color(0xFFBED0E7),
)

// PaymentKiosk uses larger type sizes throughout
private val paymentKioskTypography: ExtendedTypography = ExtendedTypography(
    mdTypography = Typography(
        h1 = TextStyle(fontSize = 56.sp, fontWeight = FontWeight.Bold, lineHeight = 72.sp),
        h2 = TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Bold, lineHeight = 64.sp),
        h3 = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.SemiBold, lineHeight = 56.sp),
        h6 = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.SemiBold, lineHeight = 56.sp),
        body1 = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Normal, lineHeight = 56.sp),
        body2 = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Light, lineHeight = 52.sp),
        button = TextStyle(
            fontSize = 40.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 56.sp,
            letterSpacing = 0.5.sp,
            color = paymentKioskColors.onPrimary,
        ),
        caption = TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 40.sp,
            color = paymentKioskColors.surface,
        ),
    ),
    tertiary = TextStyle(fontSize = 72.sp, fontWeight = FontWeight.Bold, lineHeight = 88.sp),
    tipTitle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, color = paymentKioskColors.onBackground),
    tipSubtitle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, color = paymentKioskColors.onSurfaceMediumEmphasis),
    tipCaption = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, color = paymentKioskColors.onSurfaceMediumEmphasis),
    link = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, color = paymentKioskColors.secondary),
    h1 = TextStyle(
        fontSize = 25.sp,
        fontWeight = FontWeight.Light,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        color = paymentKioskColors.onBackground,
    ),
)

/**
 * The scale grows monotonically from 6 to 72 dp. Each step roughly doubles from mediumSmall onward
 * (16, 24, 48, 72), giving generous gaps for the large kiosk type sizes.
 */
private val paymentKioskSpacing: Spacing = Spacing(
    extraSmall = 6.dp,
    small = 8.dp,
    mediumSmall = 16.dp,
    medium = 24.dp,
    mediumLarge = 48.dp,
    large = 72.dp,
)

/**
 * The thin border is half a dp, so on a 2x density screen it renders as a single physical pixel.
 */
private val paymentKioskBorders: Borders = Borders(
    thin = 0.5.dp,
    medium = 5.dp,
    thick = 8.dp,
)

/**
 * Material components pick these shapes by size category. A large CircleShape makes every
 * component using the large shape fully rounded, with a corner radius of half its shorter side.
 * The small and medium shapes use fixed 16 and 32 dp radii.
 */
private val paymentKioskShapes: Shapes = Shapes(
    small = RoundedCornerShape(16.dp),
    medium = RoundedCornerShape(32.dp),
    large = CircleShape,
)

/**
 * Branding for PaymentKiosk: light color scheme with an extended palette,
 * larger typography, spacing, borders and shapes.
 */
val paymentKiosk: Branding = Branding(
    colors = paymentKioskColors,
    typography = paymentKioskTypography,
    spacing = paymentKioskSpacing,
    borders = paymentKioskBorders,
    shapes = paymentKioskShapes,
)
