/*
 * Marker events for settings synchronization outcomes: a download or an upload either completed or
 * failed.
 */
package sk.aldatra.kit.provider.synchronization.settings.domain

sealed interface SettingsSynchronizationEvent {

    object Downloaded : SettingsSynchronizationEvent

    object DownloadFailed : SettingsSynchronizationEvent

    object Uploaded : SettingsSynchronizationEvent

    object UploadFailed : SettingsSynchronizationEvent
}
