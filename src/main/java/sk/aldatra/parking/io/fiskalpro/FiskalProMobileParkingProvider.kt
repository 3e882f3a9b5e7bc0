/*
 * Sends a stored parking operation as a JSON POST to the configured host and port, and maps
 * failures of type Exception to ParkingCommunicationResult values instead of letting them escape.
 * performParking calls performParkingInner, which builds the request wrapper, posts it through
 * acquirePostResponseString and passes the result's status through throwExceptionByStatusCode.
 * Timeouts, FuelErrors and other exceptions are caught in performParking. They become a timeout
 * status, the response's HTTP status code or the error status. runBlocking makes the caller's
 * thread wait for the reply, up to the timeouts in Config.
 */
package sk.aldatra.parking.io.fiskalpro

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.coroutines.awaitString
import kotlinx.coroutines.runBlocking
import sk.aldatra.a3fiserver.utilities.JsonTools
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.parking.ParkingCommunicationResult
import sk.aldatra.parking.ParkingRequestWrapper
import sk.aldatra.parking.io.Config
import sk.aldatra.parking.io.ParkingProvider
import sk.aldatra.parking.io.exception.ConflictingParkingException
import sk.aldatra.parking.io.exception.GeneralParkingException
import sk.aldatra.parking.io.exception.ParkingNotSupportedException
import sk.aldatra.parking.io.exception.UnknownStatusException
import sk.aldatra.parking.room.entity.ParkingConfigurationEntity
import sk.aldatra.parking.room.entity.ParkingDataEntity
import java.net.SocketTimeoutException

internal class FiskalProMobileParkingProvider : ParkingProvider {

    /**
     * Created on first use. The branches that return a response status code do not log through it,
     * and neither does the FuelError branch after the third attempt.
     */
    private val log by lazy { Logging("FiskalProMobileParkingProvider") }

    // A FuelError without a message is retried, up to three attempts in total
    override fun performParking(
        data: ParkingDataEntity,
        config: ParkingConfigurationEntity
    ): ParkingCommunicationResult {
        // Every returned result carries the original data and config along with its status and
        // message.
        return try {
            performParkingInner(data, config)
        } catch (e: SocketTimeoutException) {
            log { Event.Error.Verbose(e) }
            ParkingCommunicationResult(
                ParkingCommunicationResult.STATUS_TIMEOUT,
                e.message,
                data,
                config
            )
        } catch (e: FuelError) {
            // A FuelError with a message is reported with its response's status code. Only a null
            // or blank message leads to another attempt.
            if (e.message.isNullOrBlank()) {
                try {
                    performParkingInner(data, config)
                } catch (e: SocketTimeoutException) {
                    log { Event.Error.Verbose(e) }
                    ParkingCommunicationResult(
                        ParkingCommunicationResult.STATUS_TIMEOUT,
                        e.message,
                        data,
                        config
                    )
                } catch (e: FuelError) {
                    // Same check after the second attempt. A blank or null message leads to the
                    // third and last attempt.
                    if (e.message.isNullOrBlank()) {
                        try {
                            performParkingInner(data, config)
                        } catch (e: SocketTimeoutException) {
                            log { Event.Error.Verbose(e) }
                            ParkingCommunicationResult(
                                ParkingCommunicationResult.STATUS_TIMEOUT,
                                e.message,
                                data,
                                config
                            )
                        } catch (e: FuelError) {
                            // After the third attempt, a FuelError becomes the error status
                            // whatever its message is. The error's full toString text is used as
                            // the message, and the error is not logged.
                            ParkingCommunicationResult(
                                ParkingCommunicationResult.STATUS_ERROR,
                                e.toString(),
                                data,
                                config
                            )
                        } catch (e: Exception) {
                            log { Event.Error.Verbose(e) }
                            ParkingCommunicationResult(
                                ParkingCommunicationResult.STATUS_ERROR,
                                e.message,
                                data,
                                config
                            )
                        }
                    } else {
                        ParkingCommunicationResult(
                            e.response.statusCode,
                            e.message,
                            data,
                            config
                        )
                    }
                } catch (e: Exception) {
                    log { Event.Error.Verbose(e) }
                    ParkingCommunicationResult(
                        ParkingCommunicationResult.STATUS_ERROR,
                        e.message,
                        data,
                        config
                    )
                }
            } else {
                ParkingCommunicationResult(
                    e.response.statusCode,
                    e.message,
                    data,
                    config
                )
            }
        } catch (e: Exception) {
            // Any other exception becomes the error status with that exception's message. This
            // includes the ones thrown by throwExceptionByStatusCode, so a conflicting status
            // yields the message "Parking request causing conflict!".
            log { Event.Error.Verbose(e) }
            ParkingCommunicationResult(
                ParkingCommunicationResult.STATUS_ERROR,
                e.message,
                data,
                config
            )
        }
    }

    /**
     * Makes a single attempt. It posts the stored operation and serialized data, wraps the
     * response body as a success result, and then throws if that result's status maps to a
     * failure. Every exception propagates to performParking, which handles retries.
     */
    private fun performParkingInner(
        parkingDataEntity: ParkingDataEntity,
        parkingConfigurationEntity: ParkingConfigurationEntity
    ): ParkingCommunicationResult {
        // The target is the root path of the configured ipAddress and port over plain HTTP.
        val response = acquirePostResponseString(
            "http://${parkingConfigurationEntity.ipAddress}:${parkingConfigurationEntity.port}/",
            ParkingRequestWrapper(
                parkingOperation = parkingDataEntity.operation,
                serializedParkingData = parkingDataEntity.data
            )
        )
        val parkingCommunicationResult = ParkingCommunicationResult(
            ParkingCommunicationResult.STATUS_SUCCESS,
            response,
            parkingDataEntity,
            parkingConfigurationEntity
        )

        // The check runs before the return, so a failing status surfaces as an exception that
        // performParking catches.
        throwExceptionByStatusCode(parkingCommunicationResult.status)

        return parkingCommunicationResult
    }

    /**
     * Returns the response body as a string. runBlocking blocks the calling thread until the
     * suspending awaitString completes or fails.
     */
    private fun acquirePostResponseString(
        base: String,
        requestWrapper: ParkingRequestWrapper
    ): String {
        return runBlocking {
            try {
                // The connect timeout is 10000 ms (10 s) and the read timeout is 20000 ms (20 s).
                // The body is the wrapper serialized with the shared Gson instance.
                Fuel.post(base)
                    .timeout(Config.CONNECT_TIMEOUT)
                    .timeoutRead(Config.READ_TIMEOUT)
                    .header("Content-Type" to "application/json")
                    .body(JsonTools.INSTANCE().gson.toJson(requestWrapper))
                    .awaitString()
            } catch (e: FuelError) {
                // Rethrows a wrapped SocketTimeoutException on its own so that performParking
                // reports it as a timeout. Any other FuelError is rethrown unchanged.
                throw (e.exception as? SocketTimeoutException) ?: e
            }
        }
    }

    /**
     * Only STATUS_SUCCESS returns normally. Any status not listed falls through to
     * GeneralParkingException, the same as STATUS_ERROR.
     */
    private fun throwExceptionByStatusCode(status: Int) {
        when (status) {
            ParkingCommunicationResult.STATUS_SUCCESS -> Unit // ok

            ParkingCommunicationResult.STATUS_NOT_FOUND -> throw UnknownStatusException()
            ParkingCommunicationResult.STATUS_CONFLICTING -> throw ConflictingParkingException()
            ParkingCommunicationResult.STATUS_ERROR -> throw GeneralParkingException()
            ParkingCommunicationResult.STATUS_PARKING_NOT_SUPPORTED -> throw ParkingNotSupportedException()
            else -> throw GeneralParkingException()
        }
    }

}
