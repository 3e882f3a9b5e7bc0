package sk.aldatra.printing.bon.io.epson.exception

/**
 * An exception class that represents a specific type of error related to failing to read the FM status.
 * This exception is thrown when the FM status cannot be read during the checking process.
 */
internal class FmCannotBeReadException : Exception("FM cannot be read!")
