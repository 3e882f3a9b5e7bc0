/*
 * Stacks a Box over the whole area, centres a padded card in it and hands the card modifier to
 * DefaultLoading or ExtendedLoading depending on the type.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Covers the screen with a dimmed layer that swallows taps and shows the loading text of [type]
 * on a surface card in the middle.
 */
@Composable
fun LoadingOverlay(
    modifier: Modifier = Modifier,
    type: LoadingOverlayType = LoadingOverlayType.Default(),
) {
    // The empty clickable with no indication consumes every tap, so nothing underneath reacts and
    // no ripple shows; remember keeps one interaction source across recompositions. The scrim is
    // onBackground at 40% alpha.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ExtendedMaterialTheme.colors.onBackground.copy(alpha = 0.4f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Order matters: the first padding is a margin outside the card, the background with the
        // medium shape draws the card, and the second padding spaces the text inside it.
        val cardModifier = Modifier
            .padding(ExtendedMaterialTheme.spacing.large)
            .background(ExtendedMaterialTheme.colors.surface, ExtendedMaterialTheme.shapes.medium)
            .padding(ExtendedMaterialTheme.spacing.medium)
        // Extended passes a message as well as the title.
        when (type) {
            is LoadingOverlayType.Default -> DefaultLoading(modifier = cardModifier, title = type.title)
            is LoadingOverlayType.Extended -> ExtendedLoading(
                modifier = cardModifier,
                title = type.title,
                message = type.message,
            )
        }
    }
}
