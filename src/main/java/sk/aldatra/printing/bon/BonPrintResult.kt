/*
 * Carries the outcome of printing one queue item on one device; the view model deletes the item
 * only on STATUS_SUCCESS and stops that printer's job on every other status.
 */
package sk.aldatra.printing.bon

import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

/**
 * Result of print performed by [BonPrintingService].
 */
data class BonPrintResult(
    val status: Int = STATUS_UNKNOWN,
    val message: String?,
    val printQueueItemEntity: PrintQueueItemEntity,
    val hostDevice: HostDevice,
) {

    companion object {
        const val STATUS_UNKNOWN = -1
        const val STATUS_ERROR = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_PRINTER_NOT_SUPPORTED = 2
    }
}
