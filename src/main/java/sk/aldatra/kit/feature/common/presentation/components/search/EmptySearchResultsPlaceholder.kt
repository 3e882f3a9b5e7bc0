/*
 * Shows a centered image above a line of text in place of missing search results. By default it
 * uses the module's no-results drawable and string. Both are resolved from descriptors during
 * composition.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.MediumSpacer
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun EmptySearchResultsPlaceholder(
    modifier: Modifier = Modifier,
    image: ImageDesc = ImageDesc.from(R.drawable.ic_no_results),
    text: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.no_results),
    contentDescription: StringDesc? = null,
) {
    // fillMaxSize is added after the caller's modifier, so the column takes all the space its
    // parent allows and centers the image and text on both axes.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, the image gets no accessibility label.
        Image(
            painter = image.painter(),
            contentDescription = contentDescription?.getText(),
        )
        MediumSpacer()
        Text(
            text = text.getText(),
            style = ExtendedMaterialTheme.typography.body1,
        )
    }
}

/**
 * Renders the defaults inside ExtendedMaterialTheme, which supplies the body1 typography the text
 * uses.
 */
@Composable
private fun EmptySearchResultsPlaceholderDefaultPreview() {
    ExtendedMaterialTheme {
        EmptySearchResultsPlaceholder()
    }
}
