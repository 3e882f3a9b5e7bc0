/*
 * Drives a migration screen by collecting the repository's start() flow in viewModelScope and
 * mapping each emitted state onto four per-step StateFlows and an action button state. Success
 * states mark one step, failure states mark the failed step plus later ones, and Finished enables
 * the button for starting a new application. The button's current type decides what a click does:
 * TRY_AGAIN reruns startMigration, while START_NEW_APPLICATION emits an event carrying the
 * repository's migration data. Dismiss visibility is derived from the button type inside
 * setButtonState, so the two always change together.
 */
package sk.aldatra.applicationmigration.presentation

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationData
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationState
import sk.aldatra.applicationmigration.presentation.ApplicationMigrationActionButtonUiState.Type
import sk.aldatra.kit.feature.commonbinding.BindingViewModel

@HiltViewModel
class ApplicationMigrationViewModel @Inject constructor(
    application: Application,
    private val applicationMigrationRepository: ApplicationMigrationRepository
) : BindingViewModel<ApplicationMigrationViewModel.Event>(application) {

    /**
     * Every step starts as IN_PROGRESS, and startMigration resets all four again before each run,
     * so a retry clears earlier FAILURE or SUCCESS marks.
     */
    private val _unsentDocumentsTaskState = MutableStateFlow(TaskState.IN_PROGRESS)
    private val _distributionDocumentsTaskState = MutableStateFlow(TaskState.IN_PROGRESS)
    private val _closureTaskState = MutableStateFlow(TaskState.IN_PROGRESS)
    private val _withdrawalsTaskState = MutableStateFlow(TaskState.IN_PROGRESS)
    private val _buttonState = MutableStateFlow(ApplicationMigrationActionButtonUiState())
    /**
     * True only while the button type is TRY_AGAIN, because setButtonState recomputes it on every
     * button change.
     */
    private val _dismissButtonVisibility = MutableStateFlow(false)

    val unsentDocumentsTaskState: StateFlow<TaskState>
        get() = _unsentDocumentsTaskState
    val distributionDocumentsTaskState: StateFlow<TaskState>
        get() = _distributionDocumentsTaskState
    val closureTaskState: StateFlow<TaskState>
        get() = _closureTaskState
    val withdrawalsTaskState: StateFlow<TaskState>
        get() = _withdrawalsTaskState
    val buttonState: StateFlow<ApplicationMigrationActionButtonUiState>
        get() = _buttonState
    val dismissButtonVisibility: StateFlow<Boolean>
        get() = _dismissButtonVisibility

    // Swallows back presses so the migration screen cannot be left by navigating back.
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = Unit
    }

    init {
        // Migration begins as soon as the view model is created; the UI never has to trigger the
        // first run.
        startMigration()
    }

    private fun startMigration() {
        // The button is disabled with type MIGRATING, and onActionButtonClick ignores that type
        // anyway.
        setButtonState(false, Type.MIGRATING)
        _closureTaskState.value = TaskState.IN_PROGRESS
        _withdrawalsTaskState.value = TaskState.IN_PROGRESS
        _unsentDocumentsTaskState.value = TaskState.IN_PROGRESS
        _distributionDocumentsTaskState.value = TaskState.IN_PROGRESS
        // Collection lives in viewModelScope, so it is cancelled when the view model is cleared;
        // Loading keeps the button disabled while work continues.
        applicationMigrationRepository.start().onEach { state ->
            when (state) {
                is ApplicationMigrationState.Loading -> setButtonState(false, Type.MIGRATING)
                is ApplicationMigrationState.Success -> setSuccessUiState(state)
                is ApplicationMigrationState.Failure -> setFailureUiState(state)
                is ApplicationMigrationState.Finished -> setButtonState(
                    true,
                    Type.START_NEW_APPLICATION
                )
            }
        }.launchIn(viewModelScope)
    }

    // A failed step also marks every step that follows it as failed.
    private fun setFailureUiState(failureApplicationMigrationState: ApplicationMigrationState.Failure) {
        when (failureApplicationMigrationState) {
            is ApplicationMigrationState.Failure.UnsentDocuments -> {
                _unsentDocumentsTaskState.value = TaskState.FAILURE
                _distributionDocumentsTaskState.value = TaskState.FAILURE
                _withdrawalsTaskState.value = TaskState.FAILURE
                _closureTaskState.value = TaskState.FAILURE
            }
            is ApplicationMigrationState.Failure.DistributionDocuments -> {
                _distributionDocumentsTaskState.value = TaskState.FAILURE
                _withdrawalsTaskState.value = TaskState.FAILURE
                _closureTaskState.value = TaskState.FAILURE
            }
            is ApplicationMigrationState.Failure.Withdrawals -> {
                _withdrawalsTaskState.value = TaskState.FAILURE
                _closureTaskState.value = TaskState.FAILURE
            }
            is ApplicationMigrationState.Failure.Closure -> {
                _closureTaskState.value = TaskState.FAILURE
            }
        }
        // Any failure ends with an enabled TRY_AGAIN button, which through setButtonState also
        // shows the dismiss button.
        setButtonState(true, Type.TRY_AGAIN)
    }

    private fun setSuccessUiState(successApplicationMigrationState: ApplicationMigrationState.Success) {
        // Each success touches only its own step; other steps keep whatever state they already
        // had.
        when (successApplicationMigrationState) {
            is ApplicationMigrationState.Success.UnsentDocuments -> {
                _unsentDocumentsTaskState.value = TaskState.SUCCESS
            }
            is ApplicationMigrationState.Success.DistributionDocuments -> {
                _distributionDocumentsTaskState.value = TaskState.SUCCESS
            }
            is ApplicationMigrationState.Success.Withdrawals -> {
                _withdrawalsTaskState.value = TaskState.SUCCESS
            }
            is ApplicationMigrationState.Success.Closure -> {
                _closureTaskState.value = TaskState.SUCCESS
            }
        }
    }

    /**
     * For example, (true, TRY_AGAIN) gives an enabled retry button with dismiss visible, while
     * (false, MIGRATING) or (true, START_NEW_APPLICATION) hide dismiss.
     */
    private fun setButtonState(enabled: Boolean, type: Type) {
        _buttonState.value = ApplicationMigrationActionButtonUiState(enabled, type)
        _dismissButtonVisibility.value = type == Type.TRY_AGAIN
    }

    fun onActionButtonClick() {
        // The stored button type, not a separate flag, selects the action; MIGRATING and any other
        // type fall to the no-op branch.
        when (_buttonState.value.type) {
            Type.TRY_AGAIN -> startMigration()
            Type.START_NEW_APPLICATION -> sendEventToChannel(
                Event.FinishAndStartNewApplication(
                    migrationData = applicationMigrationRepository.getApplicationMigrationData()
                )
            )
            else -> Unit
        }
    }

    /**
     * Since back presses are swallowed, this Finish event is the way out of the screen after a
     * failure, when dismiss is visible.
     */
    fun onDismissButtonClick() {
        sendEventToChannel(Event.Finish)
    }

    /**
     * Events are handed to sendEventToChannel from BindingViewModel for the bound view to act on.
     */
    sealed class Event {
        object Finish : Event()
        data class FinishAndStartNewApplication(
            val migrationData: ApplicationMigrationData
        ) : Event()
    }

    /**
     * Each state carries a distinct integer: 0 for IN_PROGRESS, 1 for FAILURE, 2 for SUCCESS.
     */
    enum class TaskState(val value: Int) {
        IN_PROGRESS(0),
        FAILURE(1),
        SUCCESS(2)
    }
}
