/*
 * Declares two calls that start or cancel automatic daily closures.
 */
package sk.aldatra.kit.provider.closures.domain.repository

interface AutomaticDailyClosureScheduler {
    fun schedule()
    fun cancel()
}
