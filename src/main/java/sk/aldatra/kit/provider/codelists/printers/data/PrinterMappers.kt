/*
 * Converts printer entities into domain printers one for one, in the same order, wrapping the id
 * in PrinterId.
 */
package sk.aldatra.kit.provider.codelists.printers.data

import sk.aldatra.kit.provider.codelists.PrinterEntity
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer

internal fun List<PrinterEntity>.toPrinters(): List<Printer> = map { entity ->
    Printer(
        printerId = Printer.PrinterId(entity.id),
        printerNumber = entity.printer_number,
        name = entity.name,
        protocol = entity.protocol?.let { Printer.Protocol.from(it) },
        ipAddress = entity.ip_address,
        port = entity.port
    )
}
