/*
 * Colors the status and navigation bars through the Accompanist system UI controller, defaulting
 * to the theme background.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun SystemBarsColorSetter(
    color: Color = ExtendedMaterialTheme.colors.background,
    systemUiController: SystemUiController = rememberSystemUiController()
) {
    // SideEffect runs after each committed composition, so a changed color is reapplied then.
    SideEffect {
        systemUiController.setSystemBarsColor(color = color)
    }
}
