/*
 * Carries the outcome of a parking call: a numeric status code, an optional message, and the
 * parking data and configuration entities it concerns.
 */
package sk.aldatra.parking

import sk.aldatra.parking.room.entity.ParkingConfigurationEntity
import sk.aldatra.parking.room.entity.ParkingDataEntity

data class ParkingCommunicationResult(
    val status: Int = STATUS_SUCCESS,
    val message: String?,
    val data: ParkingDataEntity,
    val config: ParkingConfigurationEntity
) {

    companion object {
        const val STATUS_SUCCESS = 200
        const val STATUS_CONFLICTING = 409
        const val STATUS_NOT_FOUND = 404
        const val STATUS_TIMEOUT = 1300
        const val STATUS_PARKING_NOT_SUPPORTED = 501
        const val STATUS_ERROR = 500
    }

}
