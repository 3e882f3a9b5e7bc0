package sk.aldatra.kit.feature.appmanagement.domain

/**
 * Postpone delay of 15 minutes, visible only inside this file.
 */
private const val APP_MANAGEMENT_POSTPONE_WORK_INITIAL_DELAY_MINUTES = 15L

/**
 * Starts the app management activity again later, after the user postponed it.
 */
interface AppManagementActivityScheduler {
    fun schedulePostponed(postponeTimeInMinutes: Long = APP_MANAGEMENT_POSTPONE_WORK_INITIAL_DELAY_MINUTES)
}
