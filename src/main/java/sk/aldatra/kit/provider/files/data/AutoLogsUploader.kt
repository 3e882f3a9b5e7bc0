/*
 * Turns the remote send-logs flag into a one-time log export. The flag's flow is collected in the
 * given IO scope from construction onward. Equal consecutive values are dropped, so only a change
 * is acted on. When the flag becomes true it is cleared, settings are uploaded, and then an export
 * is queued through ExportLogsScheduler.
 */
package sk.aldatra.kit.provider.files.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import sk.aldatra.kit.provider.files.domain.ExportLogsScheduler
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AutoLogsUploader(
    ioCoroutineScope: CoroutineScope,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val exportLogsScheduler: ExportLogsScheduler,
    private val uploadSettingsUseCase: UploadSettingsUseCase,
) {

    private val log by lazy { Logging("AutoLogsUploader") }

    init {
        remoteSettingsRepository
            .sendLogsEnabledFlow
            .onStart {
                log { Event.Info.Verbose("AutoLogsUploader started...") }
            }
            .distinctUntilChanged()
            .onEach { sendLogsEnabled ->
                log { Event.Info.Verbose("sendLogsEnabled: $sendLogsEnabled") }
                // A false value does nothing, including the false written just below if it comes
                // back through the flow.
                if (sendLogsEnabled) {
                    // The remote request is one-shot: clear the flag and sync it back before exporting.
                    remoteSettingsRepository.sendLogsEnabled = false
                    uploadSettingsUseCase()
                    exportLogsScheduler.runOnce()
                }
            }
            .launchIn(ioCoroutineScope)
    }
}
