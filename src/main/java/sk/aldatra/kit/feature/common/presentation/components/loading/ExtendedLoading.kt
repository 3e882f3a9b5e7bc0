/*
 * Shows a loading block with a title on top and, beneath it, a row that puts a spinning progress
 * indicator beside a message. Both texts default to shared string resources and are turned into
 * displayable text through getText when composed. Spacing and typography come from
 * ExtendedMaterialTheme, and the preview wraps the composable in that theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.Resource
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Suppress("MagicNumber")
@Composable
fun ExtendedLoading(
    modifier: Modifier = Modifier,
    title: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.please_wait),
    message: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.data_is_being_updated)
) {
    // The caller's modifier comes first, then full width and medium padding are added, so any
    // padding the caller passes sits outside the theme padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(ExtendedMaterialTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title.getText(),
            style = ExtendedMaterialTheme.typography.h6
        )
        // Separates the title from the progress row below it.
        SmallSpacer()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Drawn at its default 24dp size and 2dp stroke. The message's small start padding
            // keeps a gap between spinner and text.
            IndeterminateCircularProgressIndicator()
            Text(
                text = message.getText(),
                modifier = Modifier.padding(start = ExtendedMaterialTheme.spacing.small),
                style = ExtendedMaterialTheme.typography.body5
            )
        }
    }
}

@Composable
@Preview
@Suppress("UnusedPrivateMember")
private fun ExtendedLoadingPreview() {
    ExtendedMaterialTheme {
        // Renders with the default title and message only.
        ExtendedLoading()
    }
}
