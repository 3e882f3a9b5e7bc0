/*
 * Drives the reboot dialog for app-management screens, choosing a countdown dialog when reboot by
 * SDK is supported and an informational one otherwise. The countdown coroutine writes
 * rebootDialogUiState once per second. A second coroutine collects that same flow and calls
 * rebootDeviceUseCase when it sees a finished countdown. The dialog button either reboots at once
 * or sets onFinishActivityTriggered so the screen can close.
 */
package sk.aldatra.kit.feature.appmanagement.presentation

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase

@HiltViewModel
open class BaseAppManagementViewModel @Inject constructor(
    private val isRebootBySdkSupported: IsRebootBySdkSupported,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
) : ViewModel() {

    val isLoading = MutableStateFlow(false)

    protected val rebootDialogUiState = MutableStateFlow<RebootDialogUiState>(RebootDialogUiState.Hidden)

    val onFinishActivityTriggered = MutableStateFlow(false)

    fun showRebootDialog() {
        if (isRebootBySdkSupported()) {
            showCountDownRebootDialog()
        } else {
            showInformationRebootDialog()
        }
    }

    /**
     * When reboot is supported, this reboots immediately instead of waiting for the countdown to
     * reach zero.
     */
    fun onRebootDialogButtonClick() {
        viewModelScope.launch {
            if (isRebootBySdkSupported()) {
                rebootDeviceUseCase()
            } else {
                onFinishActivityTriggered.value = true
            }
        }
    }

    private fun showCountDownRebootDialog() {
        viewModelScope.launch {
            rebootDialogUiState.value = RebootDialogUiState.Shown.CountDown(
                CountDownUiState(
                    totalTime = REBOOT_DIALOG_COUNTDOWN_SECONDS,
                    remainingTime = REBOOT_DIALOG_COUNTDOWN_SECONDS,
                )
            )
            // The first pass repeats the initial value of 60, which StateFlow drops as equal, then
            // counts 59 down to 0, giving 61 ticks before Hidden.
            for (i in REBOOT_DIALOG_COUNTDOWN_SECONDS downTo 0) {
                rebootDialogUiState.value = RebootDialogUiState.Shown.CountDown(
                    CountDownUiState(
                        totalTime = REBOOT_DIALOG_COUNTDOWN_SECONDS,
                        remainingTime = i,
                    )
                )
                // The delay also runs after remainingTime 0, so the finished state stays in the
                // flow for a second and the collector can see it before Hidden replaces it.
                delay(REBOOT_DIALOG_COUNTDOWN_TURN_MILLIS)
            }
            rebootDialogUiState.value = RebootDialogUiState.Hidden
        }

        // Reboots the device once the countdown reaches zero.
        viewModelScope.launch {
            // Collecting a StateFlow never completes, so this coroutine runs until viewModelScope
            // is cancelled.
            rebootDialogUiState.collect { state ->
                when (state) {
                    is RebootDialogUiState.Shown.CountDown ->
                        if (state.state.isCountDownFinished()) rebootDeviceUseCase()

                    else -> Unit
                }
            }
        }
    }

    private fun showInformationRebootDialog() {
        rebootDialogUiState.value = RebootDialogUiState.Shown.Informational
    }

}

const val REBOOT_DIALOG_COUNTDOWN_SECONDS = 60
const val REBOOT_DIALOG_COUNTDOWN_TURN_MILLIS = 1000L
