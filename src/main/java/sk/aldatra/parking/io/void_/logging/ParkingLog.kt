/*
 * Implements ParkingProvider without contacting any device: performParking logs the data and
 * configuration it receives, waits for the configured delay, then returns the result fixed at
 * construction, so every call yields that same result.
 */
package sk.aldatra.parking.io.void_.logging

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.parking.ParkingCommunicationResult
import sk.aldatra.parking.io.ParkingProvider
import sk.aldatra.parking.room.entity.ParkingConfigurationEntity
import sk.aldatra.parking.room.entity.ParkingDataEntity

class ParkingLog(
    private val simulatedDelay: Long,
    private val simulatedParkingCommunicationResult: ParkingCommunicationResult,
) : ParkingProvider {

    /**
     * Lazy, so the Logging instance is created on the first performParking call rather than at
     * construction.
     */
    private val log by lazy { Logging(ParkingLog::class.java.simpleName) }

    /**
     * runBlocking holds the calling thread for the whole delay, so a caller waits on its own
     * thread; a delay of zero or less returns at once.
     */
    override fun performParking(
        data: ParkingDataEntity,
        config: ParkingConfigurationEntity
    ) : ParkingCommunicationResult = runBlocking {
        log { Event.Info.All("\nVOID PARKING\n\nDATA\n--------\n$data\n\nPRINTER CONFIGURATION\n---------------------\n$config") }
        delay(simulatedDelay) // snaha o definovanú 'pauzu v práci'
        simulatedParkingCommunicationResult
    }
}
