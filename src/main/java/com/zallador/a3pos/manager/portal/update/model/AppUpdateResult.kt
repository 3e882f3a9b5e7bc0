/*
 * Sealed set of states an update check reports, from start through success, download and failure,
 * so a when over it can be exhaustive.
 */
package com.zallador.a3pos.manager.portal.update.model

sealed class AppUpdateResult {

    object CheckStarted : AppUpdateResult()

    sealed class CheckSuccess : AppUpdateResult() {

        data class UpdateAvailable(
            val fileName: String
        ) : CheckSuccess()

        object UpdateNotAvailable : CheckSuccess()

        object UpdateDownloadStarted : CheckSuccess()

        data class UpdateDownloaded(
            val filePath: String
        ) : CheckSuccess()
    }

    /**
     * Failures form their own sealed branch, so callers can match any failure at once.
     */
    sealed class CheckFailure : AppUpdateResult() {
        object InternetNotAvailable : CheckFailure()
        object GeneralFailure : CheckFailure()
    }
}
