/*
 * Connects the screen's view model to the stateless screen: it collects the state flow only while
 * the lifecycle is active, passes the reboot dialog click to the view model, and calls the finish
 * callback once the state's finish flag turns true.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun PreActivationAppManagementScreenContainer(
    viewModel: PreActivationAppManagementScreenViewModel = hiltViewModel(),
    onFinishActivity: () -> Unit = {}
) {
    val state = viewModel.state.collectAsStateWithLifecycle()

    // Monitor the onFinishActivityTriggered state and invoke the callback when true
    LaunchedEffect(state.value.onFinishActivityTriggered) {
        // The effect is keyed on the flag, so it restarts only when the flag changes; the callback
        // fires on each false-to-true switch, not on every recomposition.
        if (state.value.onFinishActivityTriggered) {
            onFinishActivity()
        }
    }

    PreActivationAppManagementScreen(
        state = state.value,
        onRebootDialogClick = viewModel::onRebootDialogButtonClick,
    )
}
