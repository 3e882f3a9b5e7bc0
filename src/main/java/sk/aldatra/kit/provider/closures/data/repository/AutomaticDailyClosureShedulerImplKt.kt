/*
 * Holds the tag shared by the scheduling and cancelling of closure work.
 */
package sk.aldatra.kit.provider.closures.data.repository

internal const val AUTOMATIC_WORK_REQUEST_TAG = "AutomaticDailyClosureWorker"
