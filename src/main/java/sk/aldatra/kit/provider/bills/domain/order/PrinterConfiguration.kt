/*
 * Holds a network printer's address and protocol; the provider compares these values to look up
 * its cached printers.
 */
package sk.aldatra.kit.provider.bills.domain.order

import sk.aldatra.kit.provider.codelists.printers.data.model.Printer

data class PrinterConfiguration(
    val ipAddress: String,
    val port: Int,
    val protocol: Printer.Protocol,
)
