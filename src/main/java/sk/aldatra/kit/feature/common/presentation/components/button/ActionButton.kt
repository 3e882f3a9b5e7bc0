package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.provider.MinimumTouchTargetEnforcementProvider
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ActionButton(label: StringDesc, onClick: () -> Unit) {
    // With isMinimumTouchTargetEnforced = false the text button is laid out without minimum touch target enforcement,
    // so it may be smaller than that target.
    MinimumTouchTargetEnforcementProvider(isMinimumTouchTargetEnforced = false) {
        TextButton(onClick = onClick) {
            Text(
                text = getText(label),
                style = ExtendedMaterialTheme.typography.buttonSecondary
            )
        }
    }
}
