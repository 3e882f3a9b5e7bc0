/*
 * Declares operations for adding and removing parking data entities and for reading, clearing,
 * starting or cancelling the parking queue. Each queue operation has two overloads, one taking a
 * parking configuration id and one taking none.
 */
package sk.aldatra.parking

import sk.aldatra.parking.room.entity.ParkingDataEntity

interface ParkingDataInterface {

    fun addData(data: ParkingDataEntity): Long

    fun removeData(data: ParkingDataEntity): Int

    /**
     * May return null, unlike the non-null overload below.
     */
    fun getParkingQueue(parkingConfigId: Long): List<ParkingDataEntity>?

    fun getParkingQueue(): List<ParkingDataEntity>


    fun parkingData(data: ParkingDataEntity): Long

    fun clearParkingQueue(parkingConfigId: Long)

    fun clearParkingQueue()

    fun startParking(parkingConfigId: Long)

    fun startParking()

    fun cancelParking()

    fun cancelParking(parkingConfigId: Long)
}
