/*
 * Holds four stored composable lambdas that each draw OutlinedIconButton with the ic_scan drawable
 * and an empty click handler, changing one aspect at a time. The first three paint the theme
 * background behind the button. The fourth drops that background and sets its own border colors.
 * Theme colors are read inside the lambda bodies, so they resolve against whichever
 * ExtendedMaterialTheme is current when a lambda runs.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

internal object `ComposableSingletons$OutlinedIconButtonKt` {
    /**
     * Baseline case: only the background modifier is set, and every other parameter keeps its
     * default.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val modifier = Modifier.background(color = ExtendedMaterialTheme.colors.background)
        OutlinedIconButton(
            imageDesc = ImageDesc.from(R.drawable.ic_scan),
            onClick = {},
            modifier = modifier
        )
    }

    /**
     * Differs from lambda_1 only by enabled = false.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val modifier = Modifier.background(color = ExtendedMaterialTheme.colors.background)
        OutlinedIconButton(
            imageDesc = ImageDesc.from(R.drawable.ic_scan),
            onClick = {},
            modifier = modifier,
            enabled = false
        )
    }

    /**
     * Differs from lambda_1 only by using the theme error color as the content color.
     */
    internal val lambda_3: @Composable () -> Unit = {
        val modifier = Modifier.background(color = ExtendedMaterialTheme.colors.background)
        val error = ExtendedMaterialTheme.colors.error
        OutlinedIconButton(
            imageDesc = ImageDesc.from(R.drawable.ic_scan),
            onClick = {},
            modifier = modifier,
            color = error
        )
    }

    /**
     * Error variant with no background. Both borders come from errorMediumEmphasis, with the
     * disabled one at alpha 0.25, half of the enabled one at 0.5.
     */
    internal val lambda_4: @Composable () -> Unit = {
        val error = ExtendedMaterialTheme.colors.error
        val borderColor = ExtendedMaterialTheme.colors.errorMediumEmphasis.copy(alpha = 0.5f)
        val disabledBorderColor = ExtendedMaterialTheme.colors.errorMediumEmphasis.copy(alpha = 0.25f)
        OutlinedIconButton(
            imageDesc = ImageDesc.from(R.drawable.ic_scan),
            onClick = {},
            borderColor = borderColor,
            disabledBorderColor = disabledBorderColor,
            color = error
        )
    }
}
