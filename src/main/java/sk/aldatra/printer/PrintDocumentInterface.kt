package sk.aldatra.printer

import sk.aldatra.printer.room.entity.PrintDocumentEntity

/**
 * A priority of 2 means "put after everything": it becomes the highest stored priority plus one,
 * never below 2, so a highest of 4 gives 5. printDocument cancels and restarts only the job of the
 * document's own printer configuration.
 */
interface PrintDocumentInterface {

    /**
     * Inserts new print document to database. If [PrintDocumentEntity.priority] is [2] print document will
     * be automatically assigned with priority for example if we have and highest priority in print document queue is
     * [4] added document will be assigned [5].
     */
    fun addDocument(document: PrintDocumentEntity): Long

    /**
     * Removes specified print document
     */
    fun removeDocument(document: PrintDocumentEntity): Int

    /**
     * Stops print document processing of specified printer configuration
     */
    fun cancelPrint(printerConfigId: Long)

    /**
     * Stops print document processing for all defined printer configurations
     */
    fun cancelPrint()

    /**
     * Starts print document processing of specified printer configuration. If print document processing
     * is already started and new call will be performed only most recent call will be executed
     */
    fun startPrint(printerConfigId: Long)

    /**
     * Starts print document processing for all defined printer configurations. If print document processing
     * is already started and new call will be performed only most recent call will be executed
     */
    fun startPrint()

    /**
     * Returns all pending print documents of specified printer configuration
     */
    fun getPrintQueue(printerConfigId: Long): List<PrintDocumentEntity>

    /**
     * Returns all pending print documents for all defined printer configurations
     */
    fun getPrintQueue(): List<PrintDocumentEntity>

    /**
     * Removes all pending print documents of specified printer configuration
     */
    fun clearPrintQueue(printerConfigId: Long)

    /**
     * Removes all pending print documents for all defined printer configurations
     */
    fun clearPrintQueue()

    /**
     * In short this is sequence what is performed internally
     * 1. cancel print process
     * 2. add document to database
     * 3. start print process
     */
    fun printDocument(document: PrintDocumentEntity): Long
}
