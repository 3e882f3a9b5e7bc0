/*
 * Networking constants; the two timeouts are milliseconds when passed to Socket.
 */
package sk.aldatra.printer.io

object Config {
    const val EPSON_DEFAULT_PORT = 9100
    const val PRINT_QUEUE_CHECK_PERIOD = 10000L
    const val CONNECT_TIMEOUT = 10000
    const val SOCKET_TIMEOUT = 5000
}
