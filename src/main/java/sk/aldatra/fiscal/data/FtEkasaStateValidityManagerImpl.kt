package sk.aldatra.fiscal.data

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.model.FtEkasaStateResponse
import com.zallador.a3pos.utils.ManagerDataUtil
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.fiscal.domain.FtEkasaStateValidityManager
import sk.aldatra.fiscal.domain.model.FtEkasaValidityState
import sk.aldatra.fiscal.domain.model.OpeningLayer
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Turns the FT eKasa state into a validity state for the given opening layer. It also remembers
 * the last full check and whether the certificate expiry is high priority.
 */
class FtEkasaStateValidityManagerImpl(
    private val context: Context,
    private val nativeCommunicator: NativeCommunicator,
) : FtEkasaStateValidityManager {

    private val log by lazy { Logging("FtEkasaStateValidityManagerImpl") }

    private var lastValidityCheckTimestamp: Long? = null

    private val stateLock = Any()

    private var highPriorityExpiration: Boolean = false

    override fun isHighPriorityExpiration(): Boolean = highPriorityExpiration

    override fun checkValidity(
        openingLayer: OpeningLayer,
    ): Flow<FtEkasaValidityState> = flow call@{
        log { Event.Info.Verbose("Checking fiscal certificate validity. Last check: $lastValidityCheckTimestamp ms.") }
        val response = with(ManagerDataUtil) { nativeCommunicator.getFtEkasaStateResponse() }
        synchronized(stateLock) { highPriorityExpiration = false }

        // 1. Process response in case it is null, meaning there was a problem with the response.
        val nativeResponse = response ?: run {
            log { Event.Error.Verbose("Failed to get FT EKASA state response.") }
            emit(FtEkasaValidityState.InvalidOrUnknown)
            return@call
        }

        // Near-end statuses and any other status go through the `else` branch and continue with a
        // Valid start state.
        when (nativeResponse.status) {
            FtEkasaStateResponse.Status.OK -> {
                log { Event.Info.All("FtEkasa status is ${FtEkasaStateResponse.Status.OK}.") }
                emit(FtEkasaValidityState.Valid)
                return@call
            }

            FtEkasaStateResponse.Status.NOT_ACTIVE -> {
                log { Event.Info.Verbose("FtEkasa status is ${FtEkasaStateResponse.Status.NOT_ACTIVE}.") }
                emit(FtEkasaValidityState.InvalidOrUnknown)
                return@call
            }

            else -> {
                // No need to emit here.
            }
        }

        // Initialize ekasaValidityState with valid state. Further process will modify this value.
        var ekasaValidityState: FtEkasaValidityState = FtEkasaValidityState.Valid

        // 2. Process certificate expiration date.
        if (nativeResponse.status == FtEkasaStateResponse.Status.OK_BUT_CERT_NEAR_END) {
            ekasaValidityState = handleCertificateExpiration(nativeResponse, openingLayer)
        }

        // 3. Process space for protected storage.
        if (ekasaValidityState is FtEkasaValidityState.Valid &&
            nativeResponse.status == FtEkasaStateResponse.Status.OK_BUT_CHDU_NEAR_END
        ) {
            ekasaValidityState = handleProtectedStorageCapacity(nativeResponse.status)
        }

        // The early returns (null response, OK, NOT_ACTIVE) skip this, so they never reset the
        // two-hour throttle. Only a shown certificate warning updates it.
        synchronized(stateLock) {
            // After a certificate warning is shown, store its timestamp,
            // so the next low priority warning is possible to delay for some time.
            if (ekasaValidityState is FtEkasaValidityState.Certificate.NearEnd) {
                lastValidityCheckTimestamp = System.currentTimeMillis()
            }
        }

        log { Event.Info.Verbose("Ekasa response state: $ekasaValidityState.") }
        emit(ekasaValidityState)
    }

    private fun handleCertificateExpiration(
        nativeResponse: FtEkasaStateResponse,
        openingLayer: OpeningLayer,
    ): FtEkasaValidityState {
        val daysToCertificateExpiration = nativeResponse.daysToCertificateExpiration
        if (daysToCertificateExpiration == null) {
            log { Event.Error.Verbose("Failed to get days to certificate expiration.") }
            return FtEkasaValidityState.InvalidOrUnknown
        }

        val dateTimeOfCertificateExpiration = nativeResponse.dateTimeCertificateExpiration
        if (dateTimeOfCertificateExpiration == null) {
            log { Event.Error.Verbose("Failed to get date time of certificate expiration.") }
            return FtEkasaValidityState.InvalidOrUnknown
        }

        val expirationPriority = daysToCertificateExpiration.toExpirationPriority()

        synchronized(stateLock) {
            // This is set before the opening layer is considered, and only when the status is
            // certificate-near-end. For any other status it is reset to false in checkValidity.
            highPriorityExpiration = expirationPriority == ExpirationPriority.HIGH
        }

        // INTERNAL and LOGIN always warn. MAIN_VIEW always warns for MEDIUM or HIGH and at most
        // once per two hours for LOW. PAYMENT warns only for HIGH.
        return when {
            openingLayer == OpeningLayer.INTERNAL ||
            openingLayer == OpeningLayer.LOGIN -> {
                FtEkasaValidityState.Certificate.NearEnd(
                    subtitle = getEkasaCertificateExpirationMessageSafely(
                        daysToCertificateExpiration = daysToCertificateExpiration,
                        dateTimeOfCertificateExpiration = dateTimeOfCertificateExpiration,
                    ),
                )
            }
            openingLayer == OpeningLayer.MAIN_VIEW && expirationPriority == ExpirationPriority.LOW -> {
                // This reads the last shown warning's timestamp, because the current check stores its
                // own only after this returns. On the first check it is null, so the warning is
                // shown.
                if (!isInLast2Hours(lastValidityCheckTimestamp)) {
                    FtEkasaValidityState.Certificate.NearEnd(
                        subtitle = getEkasaCertificateExpirationMessageSafely(
                            daysToCertificateExpiration = daysToCertificateExpiration,
                            dateTimeOfCertificateExpiration = dateTimeOfCertificateExpiration,
                        ),
                    )
                } else {
                    FtEkasaValidityState.Valid
                }
            }
            openingLayer == OpeningLayer.MAIN_VIEW &&
            (expirationPriority == ExpirationPriority.MEDIUM || expirationPriority == ExpirationPriority.HIGH) -> {
                FtEkasaValidityState.Certificate.NearEnd(
                    subtitle = getEkasaCertificateExpirationMessageSafely(
                        daysToCertificateExpiration = daysToCertificateExpiration,
                        dateTimeOfCertificateExpiration = dateTimeOfCertificateExpiration,
                    ),
                )
            }
            openingLayer == OpeningLayer.PAYMENT &&
            expirationPriority == ExpirationPriority.HIGH -> {
                FtEkasaValidityState.Certificate.NearEnd(
                    subtitle = getEkasaCertificateExpirationMessageSafely(
                        daysToCertificateExpiration = daysToCertificateExpiration,
                        dateTimeOfCertificateExpiration = dateTimeOfCertificateExpiration,
                    ),
                )
            }
            else -> FtEkasaValidityState.Valid
        }
    }

    private fun handleProtectedStorageCapacity(
        status: FtEkasaStateResponse.Status,
    ): FtEkasaValidityState {
        return when (status) {
            FtEkasaStateResponse.Status.OK_BUT_CHDU_NEAR_END -> {
                FtEkasaValidityState.ProtectedStorage.NearEnd(
                    subtitle = context.getString(R.string.ekasa_chdu_near_end),
                )
            }
            else -> {
                FtEkasaValidityState.Valid
            }
        }
    }

    /**
     * Helper function to determine if last ekasa state check has been done in last 2 hours.
     * @param timestamp in milliseconds - Last ekasa state validation check timestamp
     * @return true if less than 2 hours
     */
    private fun isInLast2Hours(timestamp: Long?): Boolean {
        val result = if (timestamp != null) {
            // The limit is 7,200,000 ms. A check 1 h ago gives true and one 3 h ago gives false. A
            // clock moved backwards gives a negative difference, which also counts as true.
            System.currentTimeMillis() - timestamp < 2.toDuration(DurationUnit.HOURS).inWholeMilliseconds
        } else {
            false
        }
        log { Event.Info.Verbose("Last validity check is in last 2 hours: $result.") }
        return result
    }

    /**
     * Helper function to provide user friendly message to display during expiration of ekasa certificate.
     * @param daysToCertificateExpiration - Number of days left until the certificate expiration date.
     * @param dateTimeOfCertificateExpiration - Date and time when the certificate will expire.
     * @return initially formatted message, if that fails, then generic message
     */
    private fun getEkasaCertificateExpirationMessageSafely(
        daysToCertificateExpiration: Int,
        dateTimeOfCertificateExpiration: String,
    ): String {
        // If the format arguments do not fit the string resource, this falls back to the generic
        // text rather than failing the flow.
        return try {
            // Attempt to create a formatted message.
            context.getString(
                R.string.ekasa_certificate_expire_in_days,
                daysToCertificateExpiration, dateTimeOfCertificateExpiration,
            )
        } catch (ex: Exception) {
            // If formatting fails, log exception and show a generic message.
            log { Event.Error.Verbose(ex) }
            context.getString(R.string.ekasa_certificate_expire_soon)
        }
    }
}
