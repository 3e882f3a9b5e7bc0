/*
 * Contract for starting a single log export run.
 */
package sk.aldatra.kit.provider.files.domain

interface ExportLogsScheduler {

    fun runOnce()
}
