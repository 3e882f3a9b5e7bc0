/*
 * Previews the selection dialog with a title and a content slot holding a lazy vertical grid of
 * twenty text cells labelled Item 1 to Item 20. GridCells.Adaptive with an 85dp minimum fits as
 * many columns as the width allows, so a dialog roughly 300dp wide shows three columns and the
 * twenty items wrap onto seven rows.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

val previewSelectionDialog01 = @Composable {
    // The no-op onCancel means cancelling leaves the preview unchanged.
    SelectionDialog(
        title = StringDesc.Raw("Select item"),
        content = {
            val list = (1..20).map { "Item $it" }
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 85.dp),
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.extraSmall),
                horizontalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.extraSmall)
            ) {
                items(list) {
                    Text(
                        text = it,
                        modifier = Modifier.padding(4.dp)
                    )
                }
            }
        },
        onCancel = {}
    )
}
