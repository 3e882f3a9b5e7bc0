package sk.aldatra.kit.provider.synchronization.settings.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Service allowing to synchronize settings of the device (upload, download).
 *
 * Service is controlled using [start] and [stop] functions.
 */
interface SettingsSynchronizationService {

    /**
     * Current state of the service, driven by start and stop.
     */
    val serviceState: StateFlow<SettingsSynchronizationServiceState>

    /**
     * Reports each download or upload result.
     */
    val synchronizationEvent: Flow<SettingsSynchronizationEvent>

    /**
     * Whether downloads of remote device settings are allowed.
     */
    var areDownloadsAllowed: Boolean

    fun start()

    fun stop()

    fun uploadChanges()
}
