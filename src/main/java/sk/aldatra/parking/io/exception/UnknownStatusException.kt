/*
 * Thrown by the provider's status check when a result has the not-found status.
 */
package sk.aldatra.parking.io.exception

class UnknownStatusException : Exception("Unknown status in result of parking operation!")
