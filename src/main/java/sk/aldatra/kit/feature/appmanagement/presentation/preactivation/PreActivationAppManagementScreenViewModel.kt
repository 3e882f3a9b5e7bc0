/*
 * Runs the automatic pre-activation app operations for the country code read from saved state, and
 * turns their progress into one screen state. On creation it starts the use case and collects its
 * event stream. Each event goes into the loading flag, the critical error flag, the per-operation
 * rows or the finish trigger. These flows and the base class's reboot dialog state are combined
 * into state. A run that ends with failures is started again, up to three attempts, and full
 * success calls showRebootDialog.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.appmanagement.presentation.BaseAppManagementViewModel
import sk.aldatra.kit.feature.common.extension.stateInWhileSubscribed
import sk.aldatra.kit.feature.common.presentation.getErrorMessage
import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationProcessState
import sk.aldatra.kit.provider.appmanagement.domain.usecase.RunAutoPreActivationAppOperationsUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase

@HiltViewModel
class PreActivationAppManagementScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val runAutoPreActivationAppOperationsUseCase: RunAutoPreActivationAppOperationsUseCase,
    isRebootBySdkSupported: IsRebootBySdkSupported,
    rebootDeviceUseCase: RebootDeviceUseCase
) : BaseAppManagementViewModel(
    isRebootBySdkSupported = isRebootBySdkSupported,
    rebootDeviceUseCase = rebootDeviceUseCase
) {

    /**
     * Rows shown for each operation. They are filled once from the first Loaded event and then
     * rewritten row by row by updateProgress.
     */
    private val appOperationList = MutableStateFlow(emptyList<PreActivationAppOperationUiState>())
    /**
     * Set on a general error, or when the last attempt still has failures. Cleared again whenever
     * a run reports Loading.
     */
    private val criticalError = MutableStateFlow(false)

    /**
     * The flows read here must be declared above this property, because Kotlin initializes
     * properties in declaration order. The default UI state passed below is the initial value.
     */
    val state: StateFlow<PreActivationAppManagementScreenUiState> = combine(
        isLoading,
        criticalError,
        appOperationList,
        rebootDialogUiState,
        onFinishActivityTriggered,
    ) { isLoading, criticalError, appOperationList, rebootDialogUiState, onFinishActivityTriggered ->
        PreActivationAppManagementScreenUiState(
            isLoading,
            criticalError,
            appOperationList,
            rebootDialogUiState,
            onFinishActivityTriggered
        )
    }.stateInWhileSubscribed(
        viewModelScope,
        PreActivationAppManagementScreenUiState(),
    )

    /**
     * Declared above the init block, so it is set before the first use case call. A missing key
     * throws, and the ViewModel cannot be created.
     */
    private val countryCode = savedStateHandle.get<String>("KEY_COUNTRY_CODE")
        ?: error("Country code is missing.")

    init {
        runAutomaticPreActivationAppOperations()
    }

    /**
     * Runs the automatic pre-activation operations and collects their progress.
     *
     * If not all operations succeed, it calls itself again with the next attempt
     * until [MAX_ATTEMPTS] is reached; the last attempt deletes the packages of failed operations.
     */
    private fun runAutomaticPreActivationAppOperations(attempts: Int = 1) {
        // Runs in viewModelScope, so collection stops when the ViewModel is cleared.
        viewModelScope.launch {
            // deleteResourceSilentlyAfterFailure is true only on the last attempt: with MAX_ATTEMPTS = 3,
            // attempts 1 and 2 pass false and attempt 3 passes true.
            runAutoPreActivationAppOperationsUseCase(
                countryCode = countryCode,
                deleteResourceSilentlyAfterFailure = attempts == MAX_ATTEMPTS
            ).collect { state ->
                when (state) {
                    AppOperationProcessState.General.Loading -> {
                        criticalError.value = false
                        isLoading.value = true
                    }

                    AppOperationProcessState.General.Error -> {
                        isLoading.value = false
                        criticalError.value = true
                    }

                    // There is nothing to run, so the screen is asked to finish.
                    AppOperationProcessState.General.NoOperationsFound -> {
                        onFinishActivityTriggered.value = true
                    }

                    is AppOperationProcessState.General.Loaded -> {
                        // Rows from attempt 1 are kept on retries. Later attempts only change the
                        // progress of matching rows.
                        if (attempts == 1) { // list is initialized only once at the start, not with duplicities
                            appOperationList.value =
                                state.operations.map { it.toAppOperationUiState() }
                        }
                    }

                    is AppOperationProcessState.Download.Downloading -> {
                        updateProgress(
                            progressUiState = Progress.Download.Downloading(state.progress),
                            groupState = state
                        )
                    }

                    is AppOperationProcessState.Download.Success -> {
                        updateProgress(state, Progress.Download.Success)
                    }

                    is AppOperationProcessState.Download.Failure -> {
                        updateProgress(state, Progress.Download.Failure)
                    }

                    is AppOperationProcessState.Operation.Processing -> {
                        updateProgress(state, Progress.Operation.Processing)
                    }

                    is AppOperationProcessState.Operation.Success -> {
                        updateProgress(state, Progress.Operation.Success)
                    }

                    is AppOperationProcessState.Operation.Failed -> {
                        // The failed row shows the title of the error message derived from the
                        // failure type.
                        updateProgress(
                            state,
                            Progress.Operation.Failure(state.failureType.getErrorMessage().title)
                        )
                    }

                    is AppOperationProcessState.FileDeletion.Deleting -> {
                        updateProgress(state, Progress.Clean.Cleaning)
                    }

                    is AppOperationProcessState.FileDeletion.Success -> {
                        updateProgress(state, Progress.Clean.Success)
                    }

                    is AppOperationProcessState.FileDeletion.Failed -> {
                        updateProgress(state, Progress.Clean.Failure)
                    }

                    is AppOperationProcessState.General.Success -> {
                        isLoading.value = false
                        // Example: one of four operations fails on attempt 2, so attempt 3 runs
                        // with deleteResourceSilentlyAfterFailure set to true. If that run still
                        // fails, the critical error is shown.
                        if (state.allOperationsSucceed) {
                            showRebootDialog()
                        } else {
                            if (attempts < MAX_ATTEMPTS) {
                                // The retry is launched as a new coroutine from inside this
                                // collector. The current collection keeps running until its own
                                // flow completes.
                                runAutomaticPreActivationAppOperations(attempts + 1)
                            } else { // max attempt reached
                                criticalError.value = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the progress value into every row that matches the operation carried by the event.
     * The progress kind must fit the event kind: Download needs a Download event, Operation needs
     * an Operation event, and Clean needs a FileDeletion event. A mismatch or Idle leaves the list
     * unchanged.
     */
    private fun updateProgress(
        groupState: AppOperationProcessState,
        progressUiState: Progress
    ) {
        when {
            progressUiState is Progress.Idle -> return
            progressUiState is Progress.Download -> {
                val downloadingState = groupState as? AppOperationProcessState.Download ?: return
                // Builds a new list and assigns it, keeping non-matching rows as they are. Rows
                // match by title and operation type, so more than one row can change.
                appOperationList.value = appOperationList.value.map { it ->
                    if (it.isSameAsAppOperation(downloadingState.operation)) {
                        it.copy(progress = progressUiState)
                    } else {
                        it
                    }
                }
            }

            progressUiState is Progress.Operation -> {
                val operationState = groupState as? AppOperationProcessState.Operation ?: return
                appOperationList.value = appOperationList.value.map { it ->
                    if (it.isSameAsAppOperation(operationState.operation)) {
                        it.copy(progress = progressUiState)
                    } else {
                        it
                    }
                }
            }

            progressUiState is Progress.Clean -> {
                val deletionState = groupState as? AppOperationProcessState.FileDeletion ?: return
                appOperationList.value = appOperationList.value.map { it ->
                    if (it.isSameAsAppOperation(deletionState.operation)) {
                        it.copy(progress = progressUiState)
                    } else {
                        it
                    }
                }
            }
        }
    }
}

/**
 * Number of runs before giving up. Only the last run passes deleteResourceSilentlyAfterFailure as
 * true.
 */
private const val MAX_ATTEMPTS = 3
