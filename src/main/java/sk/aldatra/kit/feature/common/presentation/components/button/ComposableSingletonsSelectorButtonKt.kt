/*
 * Holds stored composable lambdas that draw full-width SelectorButton instances with an empty
 * click handler. The cases are: labelled, labelled in error state, empty text with no label, and
 * with a leading icon. lambda_4 is not a button; it is the icon content that lambda_5 passes as
 * leadingIcon.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

internal object `ComposableSingletons$SelectorButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxWidth()
        SelectorButton(
            onClick = {},
            text = "Text",
            modifier = modifier,
            label = "Label"
        )
    }

    /**
     * Same as lambda_1 with isError = true.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxWidth()
        SelectorButton(
            onClick = {},
            text = "Text",
            modifier = modifier,
            label = "Label",
            isError = true
        )
    }

    /**
     * Covers empty text with the label left at its default.
     */
    internal val lambda_3: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxWidth()
        SelectorButton(
            onClick = {},
            text = "",
            modifier = modifier
        )
    }

    /**
     * Tinted with the theme onSurface color. contentDescription is null, so the icon adds no
     * accessibility text of its own.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.DateRange, contentDescription = null, tint = ExtendedMaterialTheme.colors.onSurface)
    }

    /**
     * Reuses lambda_4 as the leadingIcon slot instead of building the icon inline.
     */
    internal val lambda_5: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxWidth()
        SelectorButton(
            onClick = {},
            text = "With leading icon",
            modifier = modifier,
            leadingIcon = lambda_4
        )
    }
}
