/*
 * Declares file-private constants for a last-printer-error key and a socket timeout.
 */
package sk.aldatra.kit.provider.printing.device.upos

private const val LAST_UPOS_PRINTER_ERROR_KEY = "LAST_UPOS_PRINTER_ERROR"

private const val SOCKET_TIMEOUT = 5000
