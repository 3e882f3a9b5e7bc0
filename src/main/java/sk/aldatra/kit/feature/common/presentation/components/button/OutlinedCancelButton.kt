/*
 * Provides an outlined button with a cancel label by default, plus a light and dark preview of it.
 * The label is a StringDesc turned into text with getText() when the button is composed, and the
 * button sits inside MinimumTouchTargetEnforcementProvider.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.provider.MinimumTouchTargetEnforcementProvider
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Suppress("detekt.FunctionNaming")
@Composable
fun OutlinedCancelButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.cancel),
) {
    MinimumTouchTargetEnforcementProvider {
        // The caller's modifier goes to the inner button, so its size and placement apply to the
        // button itself within the provider.
        OutlinedButton(
            text = text.getText(),
            onClick = onClick,
            modifier = modifier,
        )
    }
}

@Suppress("detekt.FunctionNaming")
@PreviewLightDark
@Composable
private fun OutlinedCancelButtonPreview() {
    // Only onClick is passed, so the preview shows the default cancel label.
    ExtendedMaterialTheme {
        OutlinedCancelButton(
            onClick = { },
        )
    }
}
