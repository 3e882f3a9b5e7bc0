/*
 * Exception signalling an invalid FM status, always with the same message.
 */
package sk.aldatra.printer.io.epson.exception

class InvalidFmStatusException: Exception("Invalid FM status!")
