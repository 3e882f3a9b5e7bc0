/*
 * Holds the logging level shown on the screen and turns user actions into events that the fragment
 * consumes, using sendEventToChannel from BindingViewModel. Changing the level saves it to the
 * remote settings repository, then requests a toast and a full app restart.
 */
package com.zallador.a3pos.fragments.settings.logs

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.RadioGroup
import android.widget.Toast
import androidx.annotation.StringRes
import com.zallador.a3pos.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.logging.file.FileSolver

@HiltViewModel
class LogsSettingsFragmentViewModel @Inject constructor(
    application: Application,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val fileLoggingSolver: FileSolver
) : BindingViewModel<LogsSettingsFragmentViewModel.Event>(application) {

    /**
     * Read from the repository once at construction, and never updated by later writes.
     */
    val loggingLevel: MutableStateFlow<RemoteSettingKey.LoggingLevel.Option> =
        MutableStateFlow(remoteSettingsRepository.loggingLevel)

    /**
     * Bound as the RadioGroup's checked-change listener, so the group argument is unused. An
     * unknown id makes the converter throw.
     */
    fun onLoggingLevelChanged(ignored: RadioGroup, checkedId: Int) {
        val newLoggingLevel = LoggingLevelConverter.toLoggingLevelOption(checkedId)
        // Checking the button that is already saved, such as when binding sets the initial
        // selection, neither saves nor restarts.
        if (remoteSettingsRepository.loggingLevel == newLoggingLevel) return

        remoteSettingsRepository.loggingLevel =
            LoggingLevelConverter.toLoggingLevelOption(checkedId)

        // The toast event is sent before the restart event, so the fragment receives them in that
        // order.
        sendEventToChannel(Event.ShowToast(R.string.settings_saved))
        sendEventToChannel(Event.RestartWholeApplication)
    }

    fun onExportLogsClick() {
        sendEventToChannel(Event.ExportLogs(fileLoggingSolver))
    }

    fun onGoBackClick() {
        sendEventToChannel(Event.GoBack)
    }

    /**
     * The fragment consumes these one-shot events. ExportLogs carries the injected solver, so the
     * fragment does not need its own.
     */
    sealed class Event {
        object RestartWholeApplication : Event()
        object GoBack : Event()
        data class ExportLogs(val fileLoggingSolver: FileSolver) : Event()
        /**
         * A string resource id; length defaults to Toast.LENGTH_SHORT.
         */
        data class ShowToast(
            @StringRes val text: Int,
            val length: Int = Toast.LENGTH_SHORT,
        ) : Event()
    }
}
