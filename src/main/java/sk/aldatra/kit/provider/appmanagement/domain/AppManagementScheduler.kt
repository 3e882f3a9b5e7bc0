/*
 * Starts and cancels two kinds of scheduled work: a check of app operations with a configurable
 * initial delay, and file downloading.
 */
package sk.aldatra.kit.provider.appmanagement.domain

import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationCheckInitialDelay

interface AppManagementScheduler {

    /**
     * Without an argument, the first check waits one hour, taken from
     * AppOperationCheckInitialDelay's defaults.
     */
    fun scheduleAppOperationCheck(
        initialDelay: AppOperationCheckInitialDelay = AppOperationCheckInitialDelay()
    )

    fun cancelAppOperationCheck()

    fun scheduleFileDownload()

    fun cancelFileDownload()
}
