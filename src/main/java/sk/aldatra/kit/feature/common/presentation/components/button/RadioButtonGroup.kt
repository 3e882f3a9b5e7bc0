/*
 * Shows one labelled radio button per item in a column. The item equal to selectedItem is marked.
 * A click passes its item to onSelect, and the caller updates the selection.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import sk.aldatra.kit.feature.common.presentation.padding

@Composable
fun <T> RadioButtonGroup(
    items: List<T>,
    selectedItem: T,
    getItemLabel: @Composable (T) -> String,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    // selectableGroup marks the column as one group for accessibility services.
    Column(
        modifier = modifier.selectableGroup()
    ) {
        // Selection is checked with equals, so equal duplicate items all show as selected.
        items.forEach { item ->
            RadioButton(
                label = getItemLabel(item),
                isSelected = item == selectedItem,
                onSelect = { onSelect(item) },
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 6.dp)
            )
        }
    }
}
