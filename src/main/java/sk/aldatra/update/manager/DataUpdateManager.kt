/*
 * Contract for launching a data update and observing its STARTED and FINISHED events.
 */
package sk.aldatra.update.manager

import kotlinx.coroutines.flow.SharedFlow

interface DataUpdateManager {

    val updateStatus: SharedFlow<Status>

    fun startUpdate(dataRestore: Boolean)

    enum class Status {
        STARTED,
        FINISHED
    }
}
