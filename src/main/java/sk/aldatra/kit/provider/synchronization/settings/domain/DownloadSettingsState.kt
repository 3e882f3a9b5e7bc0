/*
 * Three states a settings download reports: still running, finished successfully, or failed.
 */
package sk.aldatra.kit.provider.synchronization.settings.domain

sealed interface DownloadSettingsState {

    data object InProgress : DownloadSettingsState

    data object Success : DownloadSettingsState

    data object Failure : DownloadSettingsState
}
