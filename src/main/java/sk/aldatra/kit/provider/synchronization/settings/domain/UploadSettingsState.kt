/*
 * Defines the three outcomes an upload of settings can report: in progress, success or failure.
 */
package sk.aldatra.kit.provider.synchronization.settings.domain

sealed interface UploadSettingsState {

    data object InProgress : UploadSettingsState

    data object Success : UploadSettingsState

    data object Failure : UploadSettingsState
}
