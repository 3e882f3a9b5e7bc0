/*
 * Drives the runtime app-operation screen: on creation it either runs the pending operations at
 * once or shows a postpone dialog with a 15-minute countdown that starts them when it reaches
 * zero. State is kept in a few flows: the observed operation list, the dialog state and the
 * loading, reboot-dialog and finish flags from the base class. These are merged into one UI state.
 * onRunNow waits on the database stream until every operation is SUCCESS or FAILED, then
 * finishProcess cleans up and either asks for a reboot or finishes the screen. onPostpone records
 * the postponement and schedules later checks instead.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementActivityScheduler
import sk.aldatra.kit.feature.appmanagement.presentation.BaseAppManagementViewModel
import sk.aldatra.kit.feature.appmanagement.presentation.CountDownUiState
import sk.aldatra.kit.feature.common.extension.stateInWhileSubscribed
import sk.aldatra.kit.provider.appmanagement.data.filterFilesInfo
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationPriority
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.usecase.CompleteAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.DeleteAppPackagesUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ObserveSimpleRuntimeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.PostponeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.UpdateInProgressAppOperationsStatusIfDoneUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.RunAppOperationsUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Reboot-related dependencies go only to the base class, and the saved state handle is read once
 * for the postpone flag.
 */
@HiltViewModel
class RuntimeAppManagementScreenViewModel @Inject internal constructor(
    private val appManagementScheduler: AppManagementScheduler,
    private val appManagementActivityScheduler: AppManagementActivityScheduler,
    private val runAppOperationsUseCase: RunAppOperationsUseCase,
    private val postponeAppOperationsUseCase: PostponeAppOperationsUseCase,
    private val completeAppOperationsUseCase: CompleteAppOperationsUseCase,
    private val deleteAppPackagesUseCase: DeleteAppPackagesUseCase,
    private val updateInProgressAppOperationsStatusIfDoneUseCase: UpdateInProgressAppOperationsStatusIfDoneUseCase,
    private val observeSimpleRuntimeAppOperationsUseCase: ObserveSimpleRuntimeAppOperationsUseCase,
    isRebootBySdkSupported: IsRebootBySdkSupported,
    rebootDeviceUseCase: RebootDeviceUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseAppManagementViewModel(
    isRebootBySdkSupported = isRebootBySdkSupported,
    rebootDeviceUseCase = rebootDeviceUseCase
) {

    private val log by lazy {
        Logging("RuntimeAppManagementScreenViewModel")
    }

    /**
     * Read once at construction. A missing key counts as postpone allowed.
     */
    private val isPostponeForbidden: Boolean =
        savedStateHandle.get<Boolean>("KEY_POSTPONE_FORBIDDEN") ?: false

    private val postponeDialogUiState: MutableStateFlow<PostponeDialogUiState> = MutableStateFlow(PostponeDialogUiState())

    /**
     * Starts as an empty list and follows the database only while the UI state has subscribers.
     */
    private val appOperationList: StateFlow<List<SimpleRuntimeAppOperation>> =
        observeSimpleRuntimeAppOperationsUseCase()
            .stateInWhileSubscribed(
                scope = viewModelScope,
                initialValue = emptyList(),
            )

    /**
     * Holds the collector started by onRunNow, so a second call replaces it rather than adding a
     * parallel one.
     */
    private var appOperationCollectingJob: Job? = null
    private var countDownPostponeDialogJob: Job? = null

    val state: StateFlow<RuntimeAppManagementScreenUiState> = combine(
        isLoading,
        appOperationList,
        postponeDialogUiState,
        rebootDialogUiState,
        onFinishActivityTriggered,
    ) { isLoading, appOperationList, postponeDialogUiState, rebootDialogUiState, onFinishActivityTriggered ->
        val appOperationUiStateList = appOperationList.toAppOperationUiStateList()
        // One FORCE operation disables postponing. For example, priorities [NORMAL, FORCE] give
        // false. An empty list gives true unless postpone is forbidden.
        val isPostponeAllowed = !isPostponeForbidden &&
                appOperationList.all { it.priority != OperationPriority.FORCE }
        RuntimeAppManagementScreenUiState(
            isLoading = isLoading,
            appOperationList = appOperationUiStateList,
            postponeDialogUiState = postponeDialogUiState.copy(isPostponeEnabled = isPostponeAllowed),
            rebootDialogUiState = rebootDialogUiState,
            onFinishActivityTriggered = onFinishActivityTriggered,
        )
    }.stateInWhileSubscribed(
        scope = viewModelScope,
        initialValue = RuntimeAppManagementScreenUiState()
    )

    /**
     * The pending operation check is cancelled first because this screen now owns the operations;
     * both exit paths schedule it again.
     */
    init {
        appManagementScheduler.cancelAppOperationCheck()
        if (isPostponeForbidden) {
            onRunNow()
        } else {
            startCountDownPostponeOperationsDialog()
        }
    }

    /**
     * The IDs are taken from the list as it stands now. The postpone write runs in NonCancellable
     * so it finishes after onFinishActivityTriggered closes the screen and the scope is cleared.
     */
    fun onPostpone() {
        postponeDialogUiState.value = postponeDialogUiState.value.copy(isVisible = false)
        viewModelScope.launch {
            val operationIds = appOperationList.value.map { it.operationId }
            withContext(NonCancellable) {
                postponeAppOperationsUseCase(operationIds)
            }
        }
        appManagementActivityScheduler.schedulePostponed()
        appManagementScheduler.scheduleAppOperationCheck()

        onFinishActivityTriggered.value = true
    }

    /**
     * Cancelling the countdown stops it from reaching zero and calling this method a second time.
     */
    fun onRunNow() {
        countDownPostponeDialogJob?.cancel()
        postponeDialogUiState.value = postponeDialogUiState.value.copy(isVisible = false)
        viewModelScope.launch {
            // Operations already finished while marked in progress are updated first. Their
            // success count also counts toward the reboot decision below.
            val updatedToSuccessAppOperationsCount = updateInProgressAppOperationsStatusIfDoneUseCase()
            appOperationCollectingJob?.cancel()
            appOperationCollectingJob = viewModelScope.launch {
                // Read from the database, not from appOperationList, whose emptyList() start value
                // (all() is true for an empty list) would pass the filter below before the
                // operations are loaded.
                observeSimpleRuntimeAppOperationsUseCase()
                    .onStart { isLoading.value = true }
                    .onCompletion { isLoading.value = false }
                    .filter { currentList ->
                        // Wait until the entire list of operations is done (SUCCESS or FAILED)
                        currentList.all { operation ->
                            operation.status == Operation.Status.SUCCESS || operation.status == Operation.Status.FAILED
                        }
                    }
                    .onEach { appOperationsList ->
                        val rebootFinally = appOperationsList.any { it.status == Operation.Status.SUCCESS } ||
                                updatedToSuccessAppOperationsCount >= 1
                        // An empty emission also passes the filter, so with no operations the
                        // reboot depends only on updatedToSuccessAppOperationsCount.
                        finishProcess(
                            appOperations = appOperationsList,
                            rebootFinally = rebootFinally
                        )
                        // Cancels the surrounding job, and with it this collection, so
                        // finishProcess runs only once. onCompletion then clears the loading flag.
                        appOperationCollectingJob?.cancel()
                    }
                    .launchIn(this)
            }

            // Called after the collector above is launched, so the status changes it writes go to
            // a collector that is already set up.
            runAppOperationsUseCase()
        }
    }

    /**
     * Operations are completed and their package files deleted before the reboot dialog appears or
     * the screen finishes.
     */
    private suspend fun finishProcess(
        appOperations: List<SimpleRuntimeAppOperation>,
        rebootFinally: Boolean,
    ) {
        log { Event.Info.All("finishProcess(appOperationsCount=${appOperations.size}, rebootFinally=$rebootFinally)") }
        completeAppOperationsUseCase()
        deleteAppPackagesUseCase(appOperations.filterFilesInfo())
        if (rebootFinally) {
            showRebootDialog()
        } else {
            // Without a reboot, the background check is scheduled again, because init cancelled
            // it.
            appManagementScheduler.scheduleAppOperationCheck()
            onFinishActivityTriggered.value = true
        }
    }

    /**
     * Counts down in whole minutes. With 15, the dialog shows 15, 14, … 0, and each value stays
     * for 60 s, so zero is reached after 15 minutes.
     */
    private fun startCountDownPostponeOperationsDialog() {
        countDownPostponeDialogJob = viewModelScope.launch {
            val countDownStartTimeInMinutes = 15
            var remainingTime = countDownStartTimeInMinutes
            postponeDialogUiState.value = postponeDialogUiState.value.copy(
                isVisible = true,
                countDownUiState = CountDownUiState(
                    totalTime = countDownStartTimeInMinutes,
                    remainingTime = remainingTime
                )
            )
            // The loop includes 0, so a state with isVisible true and remainingTime 0 is
            // published, and that triggers the collector below.
            while (remainingTime >= 0) {
                postponeDialogUiState.value = postponeDialogUiState.value.copy(
                    countDownUiState = CountDownUiState(
                        totalTime = countDownStartTimeInMinutes,
                        remainingTime = remainingTime
                    )
                )
                delay(60000)
                remainingTime--
            }
            // Hides the dialog. With isVisible false, the collector below does not fire on this
            // state.
            postponeDialogUiState.value = postponeDialogUiState.value.copy(
                isVisible = false,
                countDownUiState = CountDownUiState(
                    totalTime = countDownStartTimeInMinutes,
                    remainingTime = 0
                )
            )
        }
        // Watches the dialog state, not the loop itself, to start the operations. The isVisible
        // check stops this from firing again after onRunNow hides the dialog.
        viewModelScope.launch {
            postponeDialogUiState.collect { value ->
                if (value.isVisible && value.countDownUiState.remainingTime == 0) {
                    onRunNow()
                }
            }
        }
    }
}
