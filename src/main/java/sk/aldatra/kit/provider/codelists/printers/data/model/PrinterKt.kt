/*
 * Default ports that Printer.portOrDefault uses when a printer has no port.
 */
package sk.aldatra.kit.provider.codelists.printers.data.model

const val DEFAULT_PORT_FISKAL_PRO = 6090

const val DEFAULT_PORT_EPSON_PRINTER = 9100
