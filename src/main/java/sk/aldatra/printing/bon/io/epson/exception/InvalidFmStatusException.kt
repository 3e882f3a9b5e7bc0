package sk.aldatra.printing.bon.io.epson.exception

/**
 * An exception class that represents a specific type of error related to an invalid FM status.
 * This exception is thrown when the FM status is invalid during the checking process.
 */
internal class InvalidFmStatusException : Exception("Invalid FM status!")
