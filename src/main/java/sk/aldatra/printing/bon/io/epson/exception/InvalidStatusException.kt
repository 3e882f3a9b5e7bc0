package sk.aldatra.printing.bon.io.epson.exception

/**
 * An exception class that represents a general error related to an invalid status.
 * This exception is thrown when a status is not recognized during the checking process.
 */
internal class InvalidStatusException : Exception("Invalid status!")
