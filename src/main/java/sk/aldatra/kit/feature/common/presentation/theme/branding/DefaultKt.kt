/*
 * Builds a fallback Branding from a black and white palette, one shared text style, and fixed
 * spacing and border sizes. The private values all feed defaultBranding, the only public value
 * here. They are initialized once, in declaration order, so each value can use the ones declared
 * above it.
 */
@file:JvmName("DefaultKt")

package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val defaultColor = Color.Black
private val defaultOnColor = Color.White

/**
 * The arguments are positional, so their order must match ExtendedColors' constructor. Material
 * light colors with a white onSecondary come first, then solid black and white, then black fading
 * from alpha 0.8 to 0.05, then three blacks.
 */
private val defaultColors = ExtendedColors(
    lightColors(onSecondary = defaultOnColor),
    defaultColor,
    defaultOnColor,
    defaultOnColor,
    defaultColor,
    defaultColor,
    defaultOnColor,
    defaultOnColor,
    defaultColor,
    defaultColor,
    defaultOnColor,
    defaultColor,
    defaultOnColor,
    defaultColor,
    defaultColor,
    defaultOnColor,
    defaultOnColor,
    defaultColor.copy(alpha = 0.8f),
    defaultColor.copy(alpha = 0.7f),
    defaultColor.copy(alpha = 0.6f),
    defaultColor.copy(alpha = 0.5f),
    defaultColor.copy(alpha = 0.4f),
    defaultColor.copy(alpha = 0.3f),
    defaultColor.copy(alpha = 0.2f),
    defaultColor.copy(alpha = 0.1f),
    defaultColor.copy(alpha = 0.05f),
    defaultColor,
    defaultColor,
    defaultColor,
)

private val defaultTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    letterSpacing = 0.15.sp,
)

/**
 * All six slots share one 16 sp medium style, so headings and body text look the same.
 */
private val defaultTypography = ExtendedTypography(
    display = defaultTextStyle,
    h1 = defaultTextStyle,
    h2 = defaultTextStyle,
    h3 = defaultTextStyle,
    subTitle = defaultTextStyle,
    body = defaultTextStyle,
)

/**
 * Sizes grow with the name, from 6 dp for extraSmall to 28 dp for extraLarge.
 */
private val defaultSpacing = Spacing(
    extraSmall = 6.dp,
    small = 12.dp,
    medium = 14.dp,
    normal = 20.dp,
    large = 24.dp,
    extraLarge = 28.dp,
)

private val defaultBorders = Borders(
    small = 1.5.dp,
    medium = 2.dp,
    large = 2.5.dp,
)

val defaultBranding = Branding(
    colors = defaultColors,
    typography = defaultTypography,
    spacing = defaultSpacing,
    borders = defaultBorders,
)
