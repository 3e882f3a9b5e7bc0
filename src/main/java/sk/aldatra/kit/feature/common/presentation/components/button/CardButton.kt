/*
 * Wraps the package's Button with the secondary button text style and the surface background, and
 * resolves the StringDesc label during composition.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * A full-width button on a surface-colored card, the filled counterpart of OutlinedCardButton.
 */
@Composable
fun CardButton(
    text: StringDesc,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The caller's modifier comes first, so any width it sets bounds what fillMaxWidth can fill;
    // enabled passes straight through.
    Button(
        text = getText(text),
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = ExtendedMaterialTheme.typography.buttonSecondary,
        backgroundColor = ExtendedMaterialTheme.colors.surface,
    )
}
