package sk.aldatra.printing.bon.io.epson.exception

/**
 * An exception class that represents a specific type of error related to running out of paper.
 * This exception is thrown when the printer is out of paper during the checking process.
 */
internal class OutOfPaperException : Exception("Out of paper!")
