package sk.aldatra.printing.bon

import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

/**
 * Represents ability to print to BON printers.
 */
interface BonPrintDocumentInterface {

    /**
     * Adds print document to printing queue for a specific BON printer.
     * @param printQueueItemEntity specifies item to add.
     * @return id of item added to queue.
     */
    fun addItemToPrintQueue(printQueueItemEntity: PrintQueueItemEntity): Long

    /**
     * Adds print document to printing queue for a specific BON printer followed by
     * invocation of [startPrint] immediately after.
     * @param printQueueItemEntity specifies item to add.
     * @return id of item added to queue.
     */
    fun addItemToPrintQueueAndPrint(printQueueItemEntity: PrintQueueItemEntity): Long

    /**
     * Removes print document from printing queue of a specific BON printer.
     * @param printQueueItemEntity specifies item to remove.
     * @return number of deleted items. If returned > 0, it is SUCCESS.
     */
    fun removeItemFromPrintQueue(printQueueItemEntity: PrintQueueItemEntity): Int

    /**
     * Cancels any current printing operations for all provided printers.
     */
    fun cancelPrint(hostDevices: List<HostDevice>)

    /**
     * Cancels any current printing operations for a specific [HostDevice.id] printer.
     */
    fun cancelPrint(bonPrinterId: Long)

    /**
     * Cancels any current printing operations for all printers and starts processing
     * queue from beginning.
     */
    fun startPrint()

    /**
     * Cancels any current printing operations for a specific bonPrinterId and starts
     * processing queue from beginning.
     * @param bonPrinterId specifies printer to print to.
     */
    fun startPrint(bonPrinterId: Long)

    /**
     * Gets copy of print queue for internal use.
     * @return copy of print queue.
     */
    fun getPrintQueue(): List<PrintQueueItemEntity>

    /**
     * Gets copy of print queue for internal use filtered by BON printer ID.
     * @param bonPrinterId specifies printer to print to.
     * @return copy of print queue for bonPrinterId.
     */
    fun getPrintQueue(bonPrinterId: Long): List<PrintQueueItemEntity>
    /**
     * Deletes every queued document for all printers. Running jobs are not cancelled and keep the
     * list they already read.
     */
    fun clearPrintQueue()
    /**
     * Deletes queued documents only for the given printer. A job already running for it is not
     * cancelled by this call.
     */
    fun clearPrintQueue(bonPrinterId: Long)
}
