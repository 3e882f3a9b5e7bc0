/*
 * Holds the initial delay of the app-operation check as an amount and a TimeUnit, one hour by
 * default.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model

import java.util.concurrent.TimeUnit

data class AppOperationCheckInitialDelay(
    val delay: Long = 1,
    val timeUnit: TimeUnit = TimeUnit.HOURS
)
