/*
 * Builds a SimCardInformationData snapshot from TelephonyManager each time informationData is
 * read, with nothing cached, so two reads can differ if the SIM changes. The platform's state code
 * is translated to SimCardState, an empty operator name becomes null, and a missing serial-number
 * permission is caught rather than thrown.
 */
package sk.aldatra.kit.provider.connectivity.data

import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import sk.aldatra.kit.provider.connectivity.domain.SimCardRepository
import sk.aldatra.kit.provider.connectivity.domain.model.SimCardInformationData
import sk.aldatra.kit.provider.connectivity.domain.model.SimCardState

/**
 * Reads the SIM state, serial number and operator name from TelephonyManager on each access. The
 * serial number needs a privileged permission; without it the serial number stays null.
 */
internal class SimCardRepositoryImpl(
    private val telephonyManager: TelephonyManager,
) : SimCardRepository {

    override val informationData: SimCardInformationData
        get() = SimCardInformationData(
            state = telephonyManager.simState.toSimCardState(),
            serialNumber = readSerialNumber(),
            operatorName = telephonyManager.simOperatorName?.takeIf { it.isNotEmpty() },
        )

    /**
     * SuppressLint only silences lint; the permission is checked at runtime and handled below.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    private fun readSerialNumber(): String? =
        try {
            @Suppress("DEPRECATION")
            telephonyManager.simSerialNumber
        } catch (e: SecurityException) {
            // A SecurityException from the missing permission turns into null rather than failing
            // the whole snapshot.
            null
        }

    /**
     * Codes without a case here, such as SIM_STATE_UNKNOWN, map to UNKNOWN; for example,
     * SIM_STATE_READY maps to READY.
     */
    private fun Int.toSimCardState(): SimCardState = when (this) {
        TelephonyManager.SIM_STATE_ABSENT -> SimCardState.ABSENT
        TelephonyManager.SIM_STATE_NETWORK_LOCKED -> SimCardState.NETWORK_LOCKED
        TelephonyManager.SIM_STATE_PIN_REQUIRED -> SimCardState.PIN_REQUIRED
        TelephonyManager.SIM_STATE_PUK_REQUIRED -> SimCardState.PUK_REQUIRED
        TelephonyManager.SIM_STATE_READY -> SimCardState.READY
        TelephonyManager.SIM_STATE_CARD_IO_ERROR -> SimCardState.CARD_IO_ERROR
        TelephonyManager.SIM_STATE_CARD_RESTRICTED -> SimCardState.CARD_RESTRICTED
        TelephonyManager.SIM_STATE_NOT_READY -> SimCardState.NOT_READY
        TelephonyManager.SIM_STATE_PERM_DISABLED -> SimCardState.PERM_DISABLED
        else -> SimCardState.UNKNOWN
    }
}
