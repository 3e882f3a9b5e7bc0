/*
 * These are nullable-argument versions of PaddingValues and Modifier.padding that resolve each
 * side through a fallback chain into one four-sided PaddingValues. The modifier overload only
 * builds those values and applies the standard padding.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Single sides take precedence over [horizontal] / [vertical], which take precedence over [all].
 */
fun PaddingValues(
    all: Dp? = null,
    top: Dp? = null,
    bottom: Dp? = null,
    start: Dp? = null,
    end: Dp? = null,
    horizontal: Dp? = null,
    vertical: Dp? = null
): PaddingValues {
    // Example: all = 8.dp, horizontal = 4.dp and start = 2.dp give start 2, end 4, top 8 and
    // bottom 8; a side with nothing set becomes 0.dp.
    return PaddingValues(
        start = start ?: horizontal ?: all ?: 0.dp,
        top = top ?: vertical ?: all ?: 0.dp,
        end = end ?: horizontal ?: all ?: 0.dp,
        bottom = bottom ?: vertical ?: all ?: 0.dp
    )
}

/**
 * Single sides take precedence over [horizontal] / [vertical], which take precedence over [all].
 */
fun Modifier.padding(
    all: Dp? = null,
    top: Dp? = null,
    bottom: Dp? = null,
    start: Dp? = null,
    end: Dp? = null,
    horizontal: Dp? = null,
    vertical: Dp? = null
): Modifier {
    return this.padding(
        PaddingValues(
            all = all,
            top = top,
            bottom = bottom,
            start = start,
            end = end,
            horizontal = horizontal,
            vertical = vertical
        )
    )
}
