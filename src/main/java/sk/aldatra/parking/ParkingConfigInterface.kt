/*
 * Declares storage for parking configuration entities: lookup by id (nullable), listing, an
 * insert-or-update that returns a Long, and removal by entity, by id, or of all.
 */
package sk.aldatra.parking

import sk.aldatra.parking.room.entity.ParkingConfigurationEntity

interface ParkingConfigInterface {

    fun getParkingConfig(parkingConfigId: Long): ParkingConfigurationEntity?

    fun getParkingConfigs(): List<ParkingConfigurationEntity>?

    fun insertOrUpdateParkingConfiguration(parkingConfigurationEntity: ParkingConfigurationEntity): Long

    fun removeParkingConfig(parkingConfigurationEntity: ParkingConfigurationEntity): Int

    fun removeParkingConfig(parkingConfigId: Long)

    fun deleteParkingConfigs()
}
