/*
 * Defines a single operation that sends a stored parking record to its target configuration and
 * returns the communication result.
 */
package sk.aldatra.parking.io

import sk.aldatra.parking.ParkingCommunicationResult
import sk.aldatra.parking.room.entity.ParkingConfigurationEntity
import sk.aldatra.parking.room.entity.ParkingDataEntity

interface ParkingProvider {
    fun performParking(
        data: ParkingDataEntity,
        config: ParkingConfigurationEntity
    ): ParkingCommunicationResult
}
