/*
 * Holds three stored composable lambdas that draw OutlinedTextButton with the localized ok string
 * resource and an empty click handler. The first two put the theme background behind the button
 * and differ only in enabled. The third drops the background and supplies custom disabled colors.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

internal object `ComposableSingletons$OutlinedTextButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        val modifier = Modifier.background(color = ExtendedMaterialTheme.colors.background)
        OutlinedTextButton(
            text = StringDesc.Resource(FeatureCommonMR.strings.ok),
            onClick = {},
            modifier = modifier
        )
    }

    /**
     * Disabled counterpart of lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val modifier = Modifier.background(color = ExtendedMaterialTheme.colors.background)
        OutlinedTextButton(
            text = StringDesc.Resource(FeatureCommonMR.strings.ok),
            onClick = {},
            modifier = modifier,
            enabled = false
        )
    }

    /**
     * Overrides only the disabled content and border colors, both taken from errorMediumEmphasis.
     * The border is at alpha 0.25, half as opaque as the text at 0.5.
     */
    internal val lambda_3: @Composable () -> Unit = {
        val text = StringDesc.Resource(FeatureCommonMR.strings.ok)
        val disabledContentColor = ExtendedMaterialTheme.colors.errorMediumEmphasis.copy(alpha = 0.5f)
        val disabledBorderColor = ExtendedMaterialTheme.colors.errorMediumEmphasis.copy(alpha = 0.25f)
        OutlinedTextButton(
            text = text,
            onClick = {},
            disabledBorderColor = disabledBorderColor,
            disabledContentColor = disabledContentColor
        )
    }
}
