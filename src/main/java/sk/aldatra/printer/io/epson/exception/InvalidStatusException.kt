/*
 * Exception signalling an invalid status, with one fixed message and no cause.
 */
package sk.aldatra.printer.io.epson.exception

class InvalidStatusException: Exception("Invalid status!")
