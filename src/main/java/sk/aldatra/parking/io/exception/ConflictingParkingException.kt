/*
 * Thrown by the provider's status check when a result has the conflicting status.
 */
package sk.aldatra.parking.io.exception

class ConflictingParkingException : Exception("Parking request causing conflict!")
