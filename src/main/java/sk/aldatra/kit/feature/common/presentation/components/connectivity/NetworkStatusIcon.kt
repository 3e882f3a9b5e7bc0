/*
 * Draws a circle icon tinted with the theme's success color when the network is available and with
 * its error color otherwise. The public composable resolves the state at runtime from a Hilt view
 * model's flow. It then hands a plain boolean to a private stateless overload, which both previews
 * also call directly with a fixed value.
 */
package sk.aldatra.kit.feature.common.presentation.components.connectivity

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Shows the network connectivity state as a colored circle.
 * In inspection mode no view model is available, so the available state is shown.
 */
@Composable
fun NetworkStatusIcon() {
    if (LocalInspectionMode.current) {
        NetworkStatusIconAvailablePreview()
    } else {
        val networkViewModel: NetworkStatusIconViewModel = hiltViewModel()
        // Collection pauses while the lifecycle is below STARTED, and each new value recomposes
        // this function and retints the icon.
        val networkAvailable = networkViewModel.networkAvailable.collectAsStateWithLifecycle().value
        NetworkStatusIcon(networkAvailable = networkAvailable)
    }
}

@Composable
private fun NetworkStatusIcon(networkAvailable: Boolean) {
    // With a null content description, accessibility services get no text for this icon, so the
    // state is conveyed by color alone.
    Icon(
        painter = painterResource(R.drawable.ic_circle),
        contentDescription = null,
        modifier = Modifier.padding(ExtendedMaterialTheme.spacing.mediumSmall),
        tint = if (networkAvailable) {
            ExtendedMaterialTheme.colors.success
        } else {
            ExtendedMaterialTheme.colors.error
        }
    )
}

@Composable
@Preview
private fun NetworkStatusIconAvailablePreview() {
    ExtendedMaterialTheme {
        NetworkStatusIcon(networkAvailable = true)
    }
}

@Composable
@Preview
private fun NetworkStatusIconLostPreview() {
    ExtendedMaterialTheme {
        NetworkStatusIcon(networkAvailable = false)
    }
}
