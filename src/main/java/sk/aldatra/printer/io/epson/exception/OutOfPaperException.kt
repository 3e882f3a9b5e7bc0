/*
 * Exception signalling out of paper, with a fixed message and no arguments.
 */
package sk.aldatra.printer.io.epson.exception

class OutOfPaperException: Exception("Out of paper!")
