/*
 * Shows a clickable icon in a Material IconButton, by default the back drawable, labelled with the
 * back string and tinted with the theme's medium-emphasis on-surface colour. The preview renders
 * the default form.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun NavigationIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, icon: Int = R.drawable.ic_back) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = stringResource(R.string.back),
            tint = ExtendedMaterialTheme.colors.onSurfaceMediumEmphasis,
        )
    }
}

@Preview
@Composable
private fun NavigationIconButton_preview() {
    // The tint reads ExtendedMaterialTheme.colors, so the preview wraps the button in the theme to
    // supply those values.
    ExtendedMaterialTheme {
        NavigationIconButton(onClick = {})
    }
}
