package sk.aldatra.printing.bon.io.epson.exception

/**
 * An exception class that represents a specific type of error related to a required closure.
 * This exception is thrown when a closure is required for a failed status during the checking process.
 */
internal class RequiredClosureException : Exception("Required closure!")
