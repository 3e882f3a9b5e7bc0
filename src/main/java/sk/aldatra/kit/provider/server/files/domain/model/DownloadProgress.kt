/*
 * Sealed states a download reports: a progress percentage or a finished success.
 */
package sk.aldatra.kit.provider.server.files.domain.model

sealed interface DownloadProgress {
    data class Progress(val percentage: Double) : DownloadProgress
    data object Success : DownloadProgress
}
