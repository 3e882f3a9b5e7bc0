/*
 * Contract for sending one queued print item to a host device and reporting the outcome as a
 * BonPrintResult.
 */
package sk.aldatra.printing.bon.io

import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.printing.bon.BonPrintResult
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

interface BonPrintingService {
    
    fun performPrint(printQueueItemEntity: PrintQueueItemEntity, hostDevice: HostDevice): BonPrintResult
    
}
