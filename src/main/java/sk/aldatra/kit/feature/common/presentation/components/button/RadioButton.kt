/*
 * Draws one labelled radio option as a full-width row: the Material radio indicator, a small gap,
 * then the label, with colour and text style taken from ExtendedMaterialTheme. The caller owns the
 * selected state, passes it in as isSelected and receives taps through onSelect.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Since selectable comes before the caller's modifier, any padding the caller adds lies inside the
 * tappable area.
 */
@Composable
fun RadioButton(
    label: String,
    isSelected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row handles selection; the radio indicator itself has no click handler.
    Row(
        modifier = Modifier
            .selectable(
                selected = isSelected,
                role = Role.RadioButton,
                onClick = onSelect
            )
            .then(modifier)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null onClick keeps the indicator from becoming a second control, so the row's
        // RadioButton role describes the option once.
        RadioButton(
            selected = isSelected,
            onClick = null,
            colors = RadioButtonDefaults.colors(ExtendedMaterialTheme.colors.primary)
        )
        SmallSpacer()
        Text(
            text = label,
            style = ExtendedMaterialTheme.typography.body1
        )
    }
}
