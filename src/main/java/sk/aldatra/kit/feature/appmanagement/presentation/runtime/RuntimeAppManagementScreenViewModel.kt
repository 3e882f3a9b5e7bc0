/*
 * Runs the runtime app-operations use case and merges its output into one screen state. A local
 * MutableStateFlow holds the loading, error and finish flags set by use-case results, and these
 * are combined with the use case's operation and dialog flows. The use case and every button
 * action run in the application scope, so the view model only relays presses and results.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ManageRuntimeAppOperationsResult
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ManageRuntimeAppOperationsUseCase
import sk.aldatra.kit.tool.common.di.ForApplicationScope
import sk.aldatra.kit.tool.common.extensions.stateInDefault
import sk.aldatra.kit.tool.logging.Logger

/**
 * Passed to the use case as the countdown start and turn length: 15 turns of 60000 ms each give 15
 * minutes.
 */
private const val POSTPONE_DIALOG_COUNTDOWN_MINUTES = 15
private const val POSTPONE_DIALOG_COUNTDOWN_TURN_MILLIS = 60000L

@HiltViewModel
class RuntimeAppManagementScreenViewModel @Inject constructor(
	private val manageRuntimeAppOperationsUseCase: ManageRuntimeAppOperationsUseCase,
	@ForApplicationScope private val applicationScope: CoroutineScope
) : ViewModel() {

	private companion object {
		private const val LOG_TAG = "RuntimeAppManagementScreenViewModel"
	}

	private val _state = MutableStateFlow(RuntimeAppManagementScreenUiState())

	/**
	 * Emits only after all four flows have emitted once, and until then collectors see the loading
	 * initial value. The dialog flows also override any dialog state copied into the local state.
	 */
	val state = combine(
		_state,
		manageRuntimeAppOperationsUseCase.operationsFlow,
		manageRuntimeAppOperationsUseCase.postponeDialogUiStateFlow,
		manageRuntimeAppOperationsUseCase.rebootDialogUiStateFlow
	) { localState, operationsList, postponeDialogState, rebootDialogState ->

		localState.copy(
			appOperationList = operationsList.toAppOperationUiStateList(),
			postponeDialogUiState = postponeDialogState,
			rebootDialogUiState = rebootDialogState
		)
	}
		.stateInDefault(
			scope = viewModelScope,
			initialValue = RuntimeAppManagementScreenUiState(isLoading = true)
		)

	init {
		// Launched in the application scope rather than viewModelScope, so collection continues
		// after this view model is cleared. The coroutine's own context is handed to the use case.
		applicationScope.launch(Logger.kitCoroutineExceptionHandler) {
			Logger.logD(LOG_TAG, "Starting manageRuntimeAppOperationsUseCase")
			manageRuntimeAppOperationsUseCase
				.start(
					context = coroutineContext,
					postponeDialogCountdownMinutesLeft = POSTPONE_DIALOG_COUNTDOWN_MINUTES,
					postponeDialogCountdownMillisTurn = POSTPONE_DIALOG_COUNTDOWN_TURN_MILLIS
				)
				.collect { result ->
					when (result) {
						is ManageRuntimeAppOperationsResult.UiUpdate -> {
							// UiUpdate replaces the error, loading and dialog fields and leaves
							// the finish flag as it is.
							_state.update {
								it.infoUpdate(result)
							}
						}
						// Finish only sets the flag, and the container reacts to it by finishing
						// the activity.
						ManageRuntimeAppOperationsResult.Finish -> {
							_state.update {
								it.copy(onFinishActivityTriggered = true)
							}
						}
					}
				}
		}
	}

	private fun RuntimeAppManagementScreenUiState.infoUpdate(
		updateInfo: ManageRuntimeAppOperationsResult.UiUpdate
	): RuntimeAppManagementScreenUiState =
		copy(
			criticalError = updateInfo.criticalError,
			isLoading = updateInfo.isLoading,
			postponeDialogUiState = updateInfo.postponeDialogUiState,
			rebootDialogUiState = updateInfo.rebootDialogUiState
		)

	/**
	 * Like the other two handlers, this launches on the application scope, so the action is not
	 * cancelled when the view model is cleared.
	 */
	fun onRebootDialogButtonClick() {
		applicationScope.launch(Logger.kitCoroutineExceptionHandler) {
			Logger.logD(LOG_TAG, "Accepted reboot dialog")
			manageRuntimeAppOperationsUseCase.onRebootDialogButtonClick(coroutineContext)
		}
	}

	fun onRunNow() {
		applicationScope.launch(Logger.kitCoroutineExceptionHandler) {
			Logger.logD(LOG_TAG, "Accepted Run now")
			manageRuntimeAppOperationsUseCase.onRunNow(coroutineContext)
		}
	}

	fun onPostpone() {
		applicationScope.launch(Logger.kitCoroutineExceptionHandler) {
			Logger.logD(LOG_TAG, "Accepted Postpone")
			manageRuntimeAppOperationsUseCase.onPostpone(coroutineContext)
		}
	}
}
