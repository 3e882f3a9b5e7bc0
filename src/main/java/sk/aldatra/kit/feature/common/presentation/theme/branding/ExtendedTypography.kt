/*
 * Holds a theme's text styles: a Material Typography plus six extra styles, with getters that pass
 * the thirteen Material styles through from material.
 */
package sk.aldatra.kit.feature.common.presentation.theme.branding

import androidx.compose.material.Typography
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The Material type scale plus the kit's own styles.
 */
@Immutable
data class ExtendedTypography(
    val material: Typography,
    val body3: TextStyle,
    val body4: TextStyle,
    val body5: TextStyle,
    val body6: TextStyle,
    val buttonSecondary: TextStyle,
    val numPad: TextStyle,
) {
    /**
     * The getters store nothing, so swapping material through copy changes all thirteen at once;
     * equals compares only the constructor properties.
     */
    val h1: TextStyle get() = material.h1
    val h2: TextStyle get() = material.h2
    val h3: TextStyle get() = material.h3
    val h4: TextStyle get() = material.h4
    val h5: TextStyle get() = material.h5
    val h6: TextStyle get() = material.h6
    val subtitle1: TextStyle get() = material.subtitle1
    val subtitle2: TextStyle get() = material.subtitle2
    val body1: TextStyle get() = material.body1
    val body2: TextStyle get() = material.body2
    val button: TextStyle get() = material.button
    val caption: TextStyle get() = material.caption
    val overline: TextStyle get() = material.overline
}
