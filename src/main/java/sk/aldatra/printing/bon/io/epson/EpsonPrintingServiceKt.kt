/*
 * Socket timeouts in milliseconds: ten seconds to connect, five per blocking read.
 */
@file:JvmName("EpsonPrintingServiceKt")

package sk.aldatra.printing.bon.io.epson

const val CONNECT_TIMEOUT = 10000
const val SOCKET_TIMEOUT = 5000
