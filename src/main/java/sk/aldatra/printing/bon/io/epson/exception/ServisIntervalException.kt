package sk.aldatra.printing.bon.io.epson.exception

/**
 * An exception class that represents a specific type of error related to a maintenance interval.
 * This exception is thrown when a servis interval is reached for a service during the checking process.
 */
internal class ServisIntervalException : Exception("Service interval!")
