/*
 * Takes one receipt through three stages as a cold flow of ReceiptProcessState values. It checks
 * the printer and communication configuration, sends the receipt's native print commands with
 * retries, and then, for FiskalPro or Usb configurations, asks the terminal for its last document
 * info and writes the fiscal data onto the receipt. A failure state ends the flow early. On
 * success, when the mobile waiter remote server is enabled, a paid-status request is queued for
 * the parking view model. Two retry counters are instance fields, and the stage that uses each one
 * resets it at the start of that stage.
 */
package sk.aldatra.receiptprocessing

import android.content.Context
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse
import com.zallador.a3pos.communication.nativeprotocol.communicator.sendCommands
import com.zallador.a3pos.communication.nativeprotocol.model.NativeDocumentInfoResult
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.a3fiserver.utilities.JsonTools
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.parking.operation.ParkingPayRequest
import sk.aldatra.parking.room.entity.ParkingDataEntity
import sk.aldatra.receiptprocessing.model.ProcessableReceipt
import sk.aldatra.receiptprocessing.model.ReceiptProcessState
import sk.aldatra.utils.isMobileWaiterRemoteServerEnabled

class SingleReceiptProcessor(
    private val context: Context,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val parkingViewModel: ParkingViewModel,
    private val nativeCommunicator: NativeCommunicator,
) {

    private val log by lazy { Logging(SingleReceiptProcessor::class.java.simpleName) }

    val spManager = SPManager(context)
    /**
     * Counts repeated last-document-info queries for the current receipt. handleResult allows two
     * re-queries, so there are three queries in total, before it reports a failure.
     */
    private var instanceDocumentInfoFailCounter = 0
    /**
     * Counts print retries for the current receipt. The limit check is > 10, which allows up to
     * twelve send attempts.
     */
    private var nativeCommunicationRetryCounter = 0

    /**
     * Emits Configuration.Failure, or Print.Failure, or Print.Success followed by a Check.Failure
     * or Complete. If printing returns a state that is neither Failure nor Success, nothing is
     * emitted for it and the check still runs.
     */
    fun process(processableReceipt: ProcessableReceipt): Flow<ReceiptProcessState> =
        flow {
            val configState = initConfiguration(processableReceipt)
            if (configState is ReceiptProcessState.Configuration.Failure) {
                emit(configState)
                return@flow
            }

            nativeCommunicationRetryCounter = 0
            val processState = printReceipt(processableReceipt.nativeCommands)
            if (processState is ReceiptProcessState.Print.Failure) {
                emit(processState)
                return@flow
            } else if (processState is ReceiptProcessState.Print.Success) {
                emit(processState)
            }
            // The inner flow emits exactly one state. Any LastDocumentInfoRequired result is
            // resolved here by querying again before the result is matched.
            checkIfIsReceiptProcessed(processableReceipt).collect { checkState ->
                var result = checkState
                // The loop always ends, because handleResult stops returning
                // LastDocumentInfoRequired once its counter reaches 2.
                while (result == ReceiptProcessState.Check.LastDocumentInfoRequired) {
                    result = acquireTerminalLastDocumentInfo(processableReceipt)
                }
                when (result) {
                    is ReceiptProcessState.Check.Failure -> {
                        emit(result)
                    }
                    ReceiptProcessState.Check.Success -> {
                        emit(finishProcess(processableReceipt))
                    }
                    else -> Unit
                }
            }
        }

    /**
     * TestingMode waits 2 s and succeeds, and it queues a paid-status request when the remote
     * server is enabled. FiskalPro and Usb succeed directly, and every other configuration fails.
     * An exception while reading the configuration is logged and reported as Failure.
     */
    private suspend fun initConfiguration(
        processableReceipt: ProcessableReceipt
    ): ReceiptProcessState.Configuration {
        return try {
            val config = PrinterAndCommunicationUtils.getConfiguration(context)
            if (config is PrinterAndCommunicationConfiguration.TestingMode) {
                delay(2_000)
                if (remoteSettingsRepository.isMobileWaiterRemoteServerEnabled) {
                    val parkingPayRequest =
                        ParkingPayRequest(
                            spManager.pidKey,
                            processableReceipt.receipt.uniqueId,
                            processableReceipt.receipt.dateModified,
                            JsonTools.INSTANCE().gson.toJson(processableReceipt.receipt)
                        )
                    // The request is flagged to override the receipt's status with RS_PAYED before
                    // it is serialized to JSON and stored as an OPERATION_RECEIPT_PAY entity.
                    parkingPayRequest.setShouldOverrideReceiptStatus(true)
                    parkingPayRequest.setOverrideReceiptStatus(ReceiptStatus.RS_PAYED)
                    val json = JsonTools.INSTANCE().gson.toJson(parkingPayRequest)
                    parkingViewModel.addData(
                        ParkingDataEntity(ParkingDataEntity.OPERATION_RECEIPT_PAY, json, "")
                    )
                    parkingViewModel.startParking()
                }
                ReceiptProcessState.Configuration.Success
            } else if (
                config is PrinterAndCommunicationConfiguration.FiskalPro ||
                config is PrinterAndCommunicationConfiguration.Usb
            ) {
                ReceiptProcessState.Configuration.Success
            } else {
                ReceiptProcessState.Configuration.Failure
            }
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            ReceiptProcessState.Configuration.Failure
        }
    }

    private suspend fun printReceipt(
        commands: Array<String>
    ): ReceiptProcessState.Print {
        // The whole command array is sent on each attempt. The handler's second argument becomes
        // true only when the counter is above 10, which is the final attempt.
        val nativeResponse = nativeCommunicator.sendCommands(commands)
        return when (
            val nativeCommunicationState =
                NativeCommunicatorHandler.handle(nativeResponse, nativeCommunicationRetryCounter > 10)
        ) {
            // Only a General failure is retried; any other result is returned at once. Trace: the
            // counter goes from 0 to 11 over eleven 2 s waits, and the attempt at 11 returns the
            // failure, so recursion is at most twelve calls deep.
            ReceiptProcessState.Print.Failure.General -> {
                // Retry the whole print until the retry limit is exceeded
                if (nativeCommunicationRetryCounter > 10) {
                    nativeCommunicationState
                } else {
                    delay(2_000)
                    nativeCommunicationRetryCounter++
                    printReceipt(commands)
                }
            }
            else -> nativeCommunicationState
        }
    }

    /**
     * Builds and queues the same RS_PAYED override request as in TestingMode, but only when the
     * remote server is enabled. It always returns Complete.
     */
    private fun finishProcess(
        processableReceipt: ProcessableReceipt
    ): ReceiptProcessState.Complete {
        if (remoteSettingsRepository.isMobileWaiterRemoteServerEnabled) {
            val parkingPayRequest =
                ParkingPayRequest(
                    spManager.pidKey,
                    processableReceipt.receipt.uniqueId,
                    processableReceipt.receipt.dateModified,
                    JsonTools.INSTANCE().gson.toJson(processableReceipt.receipt)
                )
            parkingPayRequest.setShouldOverrideReceiptStatus(true)
            parkingPayRequest.setOverrideReceiptStatus(ReceiptStatus.RS_PAYED)
            val json = JsonTools.INSTANCE().gson.toJson(parkingPayRequest)
            parkingViewModel.addData(ParkingDataEntity(ParkingDataEntity.OPERATION_RECEIPT_PAY, json, ""))
            parkingViewModel.startParking()
        }
        return ReceiptProcessState.Complete
    }

    private fun checkIfIsReceiptProcessed(
        processableReceipt: ProcessableReceipt
    ): Flow<ReceiptProcessState.Check> =
        flow {
            // The configuration is read again here rather than passed in from initConfiguration.
            // Configurations other than FiskalPro or Usb skip the terminal query and count as
            // checked.
            val config = PrinterAndCommunicationUtils.getConfiguration(context)
            if (config is PrinterAndCommunicationConfiguration.FiskalPro ||
                config is PrinterAndCommunicationConfiguration.Usb
            ) {
                // Resetting the counter here gives each receipt its own two re-queries.
                instanceDocumentInfoFailCounter = 0
                emit(acquireTerminalLastDocumentInfo(processableReceipt))
            } else {
                emit(ReceiptProcessState.Check.Success)
            }
        }

    private suspend fun acquireTerminalLastDocumentInfo(
        processableReceipt: ProcessableReceipt
    ): ReceiptProcessState.Check {
        val commands = NativeTicketsCreator.createGetDocInfoCommands()
        val nativeResponse = nativeCommunicator.sendCommands(commands)

        // Only the first generated command is logged.
        log { Event.Info.Verbose(commands[0]) }

        return handleResult(processableReceipt, nativeResponse)
    }

    private suspend fun handleResult(
        processableReceipt: ProcessableReceipt,
        nativeResponse: NativeResponse
    ): ReceiptProcessState.Check {
        val data = nativeResponse.responseString
        var notSameAsLastInstance = false
        // A null response string skips parsing. The outcome then depends only on the exception, so
        // with no exception the check succeeds without writing fiscal data.
        if (data != null) {
            val nativeDocumentInfoResult = NativeDocumentInfoResult(data.toCharArray())
            val receipt = processableReceipt.receipt
            // When the DBUtils lookup returns true, the receipt is not updated and the query is
            // retried below.
            notSameAsLastInstance =
                DBUtils.isReceiptWithFiscalDataExists(context, nativeDocumentInfoResult)
            if (notSameAsLastInstance.not()) {
                // A fiscal number of -1 is replaced with the terminal's eKasa document number. Any
                // other number is kept, while okp and uid are always written before the receipt is
                // persisted.
                if (processableReceipt.receipt.fiscalNumber == -1) {
                    receipt.fiscalNumber = nativeDocumentInfoResult.geteKasaDocumentNumber()
                }
                receipt.setFiscalDataFromLastDocumentInfo(
                    nativeDocumentInfoResult.okp,
                    nativeDocumentInfoResult.uid,
                    spManager.isSKEnvironment
                )
                receipt.persist(context)
            }
        }
        // Ask for the last document info again until the attempts run out, then report failure
        return if (nativeResponse.exception != null || notSameAsLastInstance) {
            // Trace: the first bad response moves the counter from 0 to 1 and the second from 1 to
            // 2, each after a 500 ms wait. The third bad response fails.
            if (instanceDocumentInfoFailCounter < 2) {
                delay(500)
                instanceDocumentInfoFailCounter++
                ReceiptProcessState.Check.LastDocumentInfoRequired
            } else {
                // The final failure carries the exception if there is one. Otherwise it reports
                // UnreachableDocumentInfo, which covers a lookup that kept returning true.
                val exception = nativeResponse.exception
                if (exception != null) {
                    log { Event.Error.Verbose(exception) }
                    ReceiptProcessState.Check.Failure.WithException(exception)
                } else {
                    ReceiptProcessState.Check.Failure.UnreachableDocumentInfo
                }
            }
        } else {
            ReceiptProcessState.Check.Success
        }
    }
}
