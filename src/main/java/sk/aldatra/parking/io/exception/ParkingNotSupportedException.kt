/*
 * Thrown by the provider's status check when a result has the parking-not-supported status.
 */
package sk.aldatra.parking.io.exception

class ParkingNotSupportedException : Exception("Parking not supported at target site!")
