/*
 * Binds the screen to its view model: it renders the lifecycle-aware state, forwards the dialog
 * callbacks, and finishes the activity once the state sets the finish flag.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun RuntimeAppManagementScreenContainer(
	model: RuntimeAppManagementScreenViewModel = hiltViewModel(),
	onFinishActivity: () -> Unit
) {
	val state = model.state.collectAsStateWithLifecycle()

	// Keyed on the flag, so it reruns only when the flag changes; the check skips the first run
	// while the flag is false.
	LaunchedEffect(state.value.onFinishActivityTriggered) {
		if (state.value.onFinishActivityTriggered) {
			onFinishActivity.invoke()
		}
	}

	RuntimeAppManagementScreen(
		state = state.value,
		onRebootDialogClick = model::onRebootDialogButtonClick,
		onPostpone = model::onPostpone,
		onRunNow = model::onRunNow
	)
}
