/*
 * Runs a countdown screen that starts an automatic data update when time runs out, unless the user
 * postpones it. Each one-second tick publishes the remaining time as text through a state flow.
 * Every outcome reaches the UI as an Event, and a Finish event follows each path. Postponing or
 * confirming cancels the timer first, so its finish handler cannot send a second start.
 */
package sk.aldatra.update.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.os.CountDownTimer
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import com.zallador.a3pos.R

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.asMutable

@HiltViewModel
class PostponeDataUpdateActivityViewModel @Inject constructor(
    application: Application,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) : BindingViewModel<PostponeDataUpdateActivityViewModel.Event>(application) {

    private val autoDataUpdateType = remoteSettingsRepository.dataUpdate
    /**
     * The remote delay is in seconds. For example, 30 becomes 30000 ms, which also seeds the
     * initial text "30".
     */
    private val autoStartDataUpdateTimerDuration = remoteSettingsRepository.automaticDataUpdateDelay * 1000L
    val autoStartDataUpdateTimer = MutableStateFlow(autoStartDataUpdateTimerDuration.toTimeFormat())

    /**
     * onFinish sends the same events as the confirm button, but there is no timer left to cancel.
     */
    private val countDownTimer = object : CountDownTimer(autoStartDataUpdateTimerDuration, 1000) {
        override fun onFinish() {
            startAutoDataUpdate()
            sendEventToChannel(Event.Finish)
        }

        override fun onTick(millisUntilFinished: Long) {
            autoStartDataUpdateTimer.asMutable().value = millisUntilFinished.toTimeFormat()
        }
    }

    init {
        viewModelScope.launch {
            countDownTimer.start()
        }
    }

    fun onPostponeClick() {
        countDownTimer.cancel()
        // Only SPECIFIC_TIME and INTERVAL are handled. Any other option throws, and by then the
        // timer has already been cancelled.
        when (autoDataUpdateType) {
            RemoteSettingKey.DataUpdate.Option.SPECIFIC_TIME -> {
                sendEventToChannel(Event.PostponeAutoDataUpdateSpecificTime)
            }
            RemoteSettingKey.DataUpdate.Option.INTERVAL -> {
                sendEventToChannel(
                    Event.PostponeAutoDataUpdateInterval(
                        intervalTime = remoteSettingsRepository.dataUpdateInterval
                    )
                )
            }
            else -> throw NotImplementedError("Not implemented for auto data update type: $autoDataUpdateType")
        }
        // The toast and Finish are sent after the mode-specific postpone event, so the receiver
        // gets them in that order.
        sendEventToChannel(Event.ShowToast(R.string.data_update_has_been_postponed))
        sendEventToChannel(Event.Finish)
    }

    fun onDataUpdateConfirmClick() {
        countDownTimer.cancel()
        startAutoDataUpdate()
        sendEventToChannel(Event.Finish)
    }

    /**
     * Cancelling here stops a pending onFinish from sending events after the view model has been
     * cleared.
     */
    override fun onCleared() {
        countDownTimer.cancel()
        super.onCleared()
    }

    /**
     * Specific-time mode sends the configured time string. Interval mode sends the interval so the
     * schedule can be refreshed.
     */
    private fun startAutoDataUpdate() {
        when (autoDataUpdateType) {
            RemoteSettingKey.DataUpdate.Option.SPECIFIC_TIME -> {
                sendEventToChannel(Event.StartAutoDataUpdateSpecificTime(remoteSettingsRepository.dataUpdateSpecificTime))
            }
            RemoteSettingKey.DataUpdate.Option.INTERVAL -> {
                sendEventToChannel(
                    Event.StartAutoDataUpdateAndRefreshInterval(
                        intervalTime = remoteSettingsRepository.dataUpdateInterval
                    )
                )
            }
            else -> throw NotImplementedError("Not implemented for auto data update type: $autoDataUpdateType")
        }
    }

    sealed class Event {
        data class ShowToast(val stringRes: Int, val length: Int = Toast.LENGTH_SHORT) : Event()
        object PostponeAutoDataUpdateSpecificTime : Event()
        data class PostponeAutoDataUpdateInterval(val intervalTime: String) : Event()
        data class StartAutoDataUpdateAndRefreshInterval(val intervalTime: String) : Event()
        data class StartAutoDataUpdateSpecificTime(val specificTime: String) : Event()
        object Finish : Event()
    }
}
