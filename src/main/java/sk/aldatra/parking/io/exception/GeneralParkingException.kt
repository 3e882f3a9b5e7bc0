/*
 * Thrown for the error status and for any status that has no mapping of its own.
 */
package sk.aldatra.parking.io.exception

class GeneralParkingException : Exception("General exception during parking request!")
