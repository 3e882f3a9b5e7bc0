/*
 * Declares a file-private socket timeout constant with the value 1000.
 */
package sk.aldatra.kit.provider.printing.device.epson

private const val SOCKET_TIMEOUT = 1_000
