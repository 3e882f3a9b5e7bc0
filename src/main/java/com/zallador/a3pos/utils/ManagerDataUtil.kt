/*
 * Wraps native-protocol exchanges with the fiscal device into typed queries and settings. Most
 * functions are suspend extensions on NativeCommunicator: each builds a command list, sends it
 * through sendOrThrow or sendCommands, and parses the returned string into a response model. Two
 * JvmStatic functions deliver their result through a listener callback instead. Numbered location
 * reads and writes share getLocation and setLocation. Errors either propagate from sendOrThrow or
 * become null where the exception stored on a sendCommands response is inspected.
 */
package com.zallador.a3pos.utils

import com.zallador.a3pos.communication.exceptions.RequiredClosureException
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeProtocolCommandCreator
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.ValueNativeListener
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.withTransformResponseString
import com.zallador.a3pos.communication.nativeprotocol.communicator.sendCommands
import com.zallador.a3pos.communication.nativeprotocol.communicator.sendOrThrow
import com.zallador.a3pos.communication.nativeprotocol.model.FrInfoResponse
import com.zallador.a3pos.communication.nativeprotocol.model.FrStatResponse
import com.zallador.a3pos.communication.nativeprotocol.model.FrVatInfoResponse
import com.zallador.a3pos.communication.nativeprotocol.model.FtEkasaGetOkpResponse
import com.zallador.a3pos.communication.nativeprotocol.model.FtEkasaStateResponse
import com.zallador.a3pos.communication.nativeprotocol.model.NativeDocumentInfoResult
import com.zallador.a3pos.communication.nativeprotocol.model.isDevicePortable
import com.zallador.a3pos.communication.nativeprotocol.model.isNoPrintAllowed
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object ManagerDataUtil {

    private val log by lazy { Logging.invoke(ManagerDataUtil::class.java.simpleName) }

    /**
     * This and the next two getters each send their own FR info request, so reading several fields
     * costs several round trips.
     */
    suspend fun NativeCommunicator.isPaymentAppActivated(): Boolean? {
        return getFrInfo()?.isPaActivated
    }

    suspend fun NativeCommunicator.getFiscalProVersion(): String? {
        return getFrInfo()?.fiscalProVersion
    }

    suspend fun NativeCommunicator.getPairedDeviceSerialNumber(): String? {
        return getFrInfo()?.serialNumber
    }

    @JvmStatic
    fun isNoPrintAllowed(
        communicator: NativeCommunicator,
        listener: ValueNativeListener<Boolean>,
    ) {
        // The raw response is parsed as an ekasa state, and only its status reaches the listener
        // as a Boolean.
        communicator.send(
            NativeProtocolCommandCreator.createFtEkasaStateCommands(),
            listener.withTransformResponseString {
                // The unqualified call resolves to the imported one-argument model function, not
                // to this two-argument method.
                isNoPrintAllowed(FtEkasaStateResponse.fromStringResponse(it).status)
            }
        )
    }

    @JvmStatic
    fun isDevicePortable(
        communicator: NativeCommunicator,
        listener: ValueNativeListener<Boolean>,
    ) {
        communicator.send(
            NativeProtocolCommandCreator.createFtEkasaStateCommands(),
            listener.withTransformResponseString {
                // Same flow as isNoPrintAllowed, but the state's type field decides the result.
                isDevicePortable(FtEkasaStateResponse.fromStringResponse(it).type)
            }
        )
    }

    @Throws(Exception::class)
    suspend fun NativeCommunicator.getFrVatInfo(): FrVatInfoResponse? {
        // Failures propagate as exceptions from sendOrThrow. Null is returned only when no
        // response string comes back.
        return sendOrThrow(NativeProtocolCommandCreator.createFrVatInfoCommands())?.let {
            FrVatInfoResponse.fromStringResponse(it)
        }
    }

    suspend fun NativeCommunicator.getFtEkasaStateResponse(): FtEkasaStateResponse? {
        // An exception recorded on the response yields null instead of being thrown.
        return sendCommands(NativeProtocolCommandCreator.createFtEkasaStateCommands()).takeIf { it.exception == null }?.responseString?.let {
            FtEkasaStateResponse.fromStringResponse(it)
        }
    }

    private suspend fun NativeCommunicator.getFrInfo(): FrInfoResponse? {
        return sendOrThrow(NativeTicketsCreator.createFrInfoCommands())?.let {
            FrInfoResponse.fromStringResponse(it)
        }
    }

    suspend fun NativeCommunicator.isZReportRequired(): Boolean? {
        val response = sendCommands(NativeTicketsCreator.createFrStateCommands())

        return when {
            // A RequiredClosureException from the state query is taken as the answer itself, so it
            // is checked before isSuccess.
            response.exception is RequiredClosureException -> {
                true
            }

            response.isSuccess() && response.responseString != null -> {
                try {
                    FrStatResponse
                        .fromStringResponse(response.responseString)
                        .isRequiredZReport
                } catch (e: Exception) {
                    // A parse failure means "unknown" (null), not false.
                    log { Event.Error.Verbose(e, "Parsing of FRSTAT response failed.") }
                    null
                }
            }

            else -> {
                // Any other exception, or a missing response string, also gives null.
                null
            }
        }
    }

    suspend fun NativeCommunicator.isPinPadExternalPrinterConnected(): Boolean {
        // Only the value "3" counts as connected. Any other value, including null, gives false.
        return getLocation(6284) == "3"
    }

    suspend fun NativeCommunicator.isCardPaymentsActivatedLocationEnabled(): Boolean =
        getLocation(6380) == "1"

    suspend fun NativeCommunicator.isExportingDocumentsToPortalEnabled(): Boolean =
        getLocation(6217) == "1"

    suspend fun NativeCommunicator.setExportingDocumentsToPortalEnabled(enabled: Boolean) {
        setLocation(6217, if (enabled) "1" else "0")
    }

    /**
     * Both "1" and "2" read as enabled, but the setter writes only "1". Disabling writes an empty
     * string rather than "0", unlike location 6217.
     */
    suspend fun NativeCommunicator.isAutomaticClosureEnabled(): Boolean =
        getLocation(6346) in setOf("1", "2")

    suspend fun NativeCommunicator.setAutomaticClosureEnabled(enabled: Boolean) {
        setLocation(6346, if (enabled) "1" else "")
    }

    /**
     * For example, a response of Loc:'1' becomes 1. A string without this wrapper passes through
     * unchanged.
     */
    private suspend fun NativeCommunicator.getLocation(number: Int): String? {
        return sendOrThrow(NativeTicketsCreator.createGetLocationCommands(number))
            ?.removePrefix("Loc:'")
            ?.removeSuffix("'")
    }

    private suspend fun NativeCommunicator.setLocation(
        number: Int,
        value: String,
    ) {
        val response = sendOrThrow(NativeTicketsCreator.createSetLocationCommands(number, value))
        // A null response compares as null and throws. An empty string makes first() throw
        // NoSuchElementException.
        if (response?.first() != ASCII_ACK) {
            throw IllegalArgumentException("Write to location failed. number=$number value=$value")
        }
    }

    suspend fun NativeCommunicator.sendRestartCommand() {
        // The response, including any exception recorded on it, is discarded.
        sendCommands(NativeTicketsCreator.createRestartCommands())
    }

    /**
     * The acknowledgement byte that setLocation expects as the first character of a write
     * response.
     */
    private const val ASCII_ACK = '\u0006'

    suspend fun NativeCommunicator.getEkasaOkpByUuid(uuid: String): FtEkasaGetOkpResponse? {
        log { Event.Info.All("getEkasaOkpByUuid($uuid): Getting OKP.") }

        val response = sendCommands(
            NativeProtocolCommandCreator.createFtEkasaGetOkpfCommands(
                uuid = uuid
            )
        )

        // A response shorter than two characters is treated like a failure and logged as such.
        if (response.isSuccess() && (response.responseString?.length ?: 0) >= 2) {
            return response.responseString
                ?.let { FtEkasaGetOkpResponse.fromStringResponse(it) }
                ?.also {
                    log { Event.Info.All("getEkasaOkpByUuid($uuid): Response is $it.") }
                } ?: run {
                log { Event.Error.Critical("getEkasaOkpByUuid($uuid): Response string is null.") }
                null
            }
        } else {
            log { Event.Error.Verbose("getEkasaOkpByUuid($uuid): Failed to get OKP.") }
            return null
        }
    }

    suspend fun NativeCommunicator.getLastDocInfo(): NativeDocumentInfoResult? {
        val response = sendCommands(NativeTicketsCreator.createGetDocInfoCommands())
        return if (response.isSuccess() && (response.responseString?.length ?: 0) >= 2) {
            response.responseString?.let {
                // The whole response is handed over as raw characters, and
                // NativeDocumentInfoResult does the field decoding.
                NativeDocumentInfoResult(it.toCharArray())
            }
        } else {
            null
        }
    }

    suspend fun NativeCommunicator.sendCustomerAccountVerificationRequestCommand(customerNumber: Int) {
        // The response is ignored; only exceptions thrown by sendOrThrow reach the caller.
        sendOrThrow(NativeTicketsCreator.createCustomerAccountVerificationCodeCommands(customerNumber))
    }
}
