/*
 * Previews the delete icon on its own rather than the whole search field, wrapped in AppPreview
 * like the other previews.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc

@ExcludeFromSonarQube
@Composable
@Preview
internal fun SearchInputTextFieldIconPreview() = AppPreview {
    // The painter is built from the drawable resource through ImageDesc, and the content
    // description is the shared delete string read through getText.
    Icon(
        painter = ImageDesc.from(R.drawable.ic_delete).painter(),
        contentDescription = StringDesc.Resource(FeatureCommonMR.strings.delete).getText()
    )
}
