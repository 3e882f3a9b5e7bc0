/*
 * Shows a busy row made of a spinning indicator followed by a title, which defaults to the shared
 * "please wait" string resource. The title is a StringDesc, so callers can pass any localisable
 * text, and getText turns it into the shown string while the row composes.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun DefaultLoading(
    modifier: Modifier = Modifier,
    title: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.please_wait),
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.padding(ExtendedMaterialTheme.spacing.medium)
    ) {
        // Placed first, so the indicator sits at the row's start, vertically centred with the
        // text.
        IndeterminateCircularProgressIndicator()
        Text(
            text = getText(title),
            modifier = Modifier
                .padding(
                    start = ExtendedMaterialTheme.spacing.medium,
                    end = ExtendedMaterialTheme.spacing.small,
                ),
            style = ExtendedMaterialTheme.typography.body1,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DefaultLoadingPreview() {
    ExtendedMaterialTheme {
        DefaultLoading()
    }
}
