/*
 * Pairs an integer parking operation code with serialized parking data.
 */
package sk.aldatra.parking

data class ParkingRequestWrapper(
    val parkingOperation: Int,
    val serializedParkingData: String
)
