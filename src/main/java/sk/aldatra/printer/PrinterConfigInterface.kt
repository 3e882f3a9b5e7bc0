package sk.aldatra.printer

import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

/**
 * Printer configuration ids also key the print queues and the print jobs in PrintViewModel.
 */
interface PrinterConfigInterface {

    /**
     * Inserts or updates printer configuration
     */
    fun insertOrUpdatePrinterConfiguration(printerConfigurationEntity: PrinterConfigurationEntity): Long

    /**
     * Returns all printer configurations
     */
    fun getPrinterConfigs(): List<PrinterConfigurationEntity>

    /**
     * Returns specific printer configuration
     */
    fun getPrinterConfig(printerConfigId: Long): PrinterConfigurationEntity?

    /**
     * Removes specific printer configuration
     */
    fun removePrinterConfig(printerConfigurationEntity: PrinterConfigurationEntity): Int

    /**
     * Removes a configuration by id. Unlike the entity overload, it returns no count of removed
     * rows.
     */
    fun removePrinterConfig(printerConfigId: Long)

    /**
     * Removes all printer configurations
     */
    fun deletePrinterConfigs()
}
