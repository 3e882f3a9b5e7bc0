/*
 * Issues a cash deposit or withdrawal as a document through the native protocol client, optionally
 * prints a copy, and records each successful operation. invoke checks the bill type, fixes one
 * bill UUID, then returns a cold flow that builds the document, maps every protocol resource to an
 * OperationResult, records successes and re-emits them. Withdrawals take their reference from
 * createReferenceCode, which depends on a remote setting, while deposits use the caller's
 * reference number. The document copy setting decides whether a copy is printed automatically
 * after a delay, offered on request, or skipped.
 */
package sk.aldatra.kit.provider.financialoperations.common.domain.usecase

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.financialoperations.common.domain.toDocumentType
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolCommandsBuilder
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class FinancialOperationNativeProtocolUseCase(
    private val uuidProvider: UuidProvider,
    private val projectConfig: ProjectConfig,
    private val nativeProtocolClient: NativeProtocolClient,
    private val recordFinancialOperationUseCase: RecordFinancialOperationUseCase,
    private val referenceCodeProvider: ReferenceCodeProvider,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    private val log by lazy { Logging("FinancialOperationNativeProtocolUseCase") }

    /**
     * States sent to collectors: Loading while the protocol call runs, Success.General carrying
     * whether a copy may be requested, OutOfPaper counted as a success, and Failure carrying the
     * protocol failure type.
     */
    sealed interface OperationResult {
        data object Loading : OperationResult
        sealed interface Success : OperationResult {
            data class General(val requestDocumentCopy: Boolean) : Success
            data object OutOfPaper : Success
        }
        data class Failure(val type: NativeProtocol) : OperationResult
    }

    operator fun invoke(
        amount: Double,
        paymentType: PaymentType,
        billType: BillType,
        closureId: Long,
        referenceNumber: String? = null,
        reason: String? = null,
    ): Flow<OperationResult> {
        // Any bill type other than Deposit or Withdraw yields a single Failure without generating
        // a UUID or contacting the device.
        if (billType !in setOf(BillType.Deposit, BillType.Withdraw)) {
            return flowOf(OperationResult.Failure(NativeProtocol.InvalidParameters))
        }

        // Created once per invoke call, outside the flow, so the document and the record share
        // this UUID, and collecting the returned flow again reuses it.
        val uuidBill = uuidProvider.uniqueUuidString()

        return flow {
            // An empty reference becomes null through takeIf, so neither the document nor the
            // record ever carries an empty string.
            val referenceCode: String? = when (billType) {
                BillType.Deposit -> referenceNumber
                BillType.Withdraw -> createReferenceCode()
                else -> null
            }?.takeIf {
                it.isNotEmpty()
            }

            // The single payment's amount and the total are both taken from amount.toString(), for
            // example 12.5 gives "12.5"; the payment index is the payment type id narrowed to
            // Short.
            nativeProtocolClient.sendCommandsWithGeneralResponse(
                NativeProtocolCommandsBuilder.Document(
                    uuid = uuidBill,
                    type = billType.toDocumentType(),
                    payments = listOf(
                        NativeProtocolCommandsBuilder.Document.Payment(
                            index = paymentType.type.id.toInt().toShort(),
                            amount = amount.toString(),
                            text = paymentType.name.orEmpty(),
                        ),
                    ),
                    totalAmount = amount.toString(),
                    implementationSoftwareId = projectConfig.implementationSoftwareId?.toInt(),
                    reference = referenceCode,
                    reason = reason,
                ).build(),
            ).map { result ->
                when (result) {

                    is Resource.Loading -> OperationResult.Loading

                    is Resource.Success -> {
                        // If the setting flow completes without a value or yields null, the code
                        // falls back to NO_PRINT and logs a critical event.
                        val setting = remoteSettingsRepository
                            .documentCopyFlow
                            .firstOrNull()
                            ?: run {
                                log { Event.Error.Critical("Document copy settings not found -> skipping document copy.") }
                                RemoteSettingKey.DocumentCopy.Option.NO_PRINT
                            }
                        if (setting == RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING) {
                            // A delay setting of 3 seconds waits 3000 ms before the copy command
                            // is sent.
                            delay(TimeUnit.SECONDS.toMillis(remoteSettingsRepository.documentCopyAutomaticPrintDelayInSeconds.toLong()))
                            // Loading results are dropped, so first() waits for the final Success
                            // or Failure; a failed copy turns the whole result into a Failure, and
                            // the operation is then not recorded.
                            val response = nativeProtocolClient.sendCommandsWithGeneralResponse(
                                arrayOf(NativeProtocolCommand.FdCopy.command),
                            ).filterNot {
                                it is Resource.Loading
                            }.first()
                            if (response is Resource.Failure) {
                                return@map OperationResult.Failure(response.type)
                            }
                        }
                        // requestDocumentCopy is true only for PRINT_ON_REQUEST; automatic
                        // printing and NO_PRINT both give false.
                        OperationResult.Success.General(setting == RemoteSettingKey.DocumentCopy.Option.PRINT_ON_REQUEST)
                    }

                    is Resource.Failure -> {
                        // Out of paper maps to Success.OutOfPaper, so the onEach below records it
                        // like any other success, while every other failure type is passed
                        // through.
                        if (result.type is NativeProtocol.OutOfPaper) {
                            OperationResult.Success.OutOfPaper
                        } else {
                            OperationResult.Failure(result.type)
                        }
                    }
                }
            }.onEach { result ->
                if (result is OperationResult.Success) {
                    // Runs for each Success emission before it is re-emitted, so the collector
                    // receives the result only after recording returns.
                    recordFinancialOperationUseCase(
                        uuidBill = uuidBill,
                        billType = billType,
                        amount = amount,
                        paymentType = paymentType,
                        closureId = Closure.Id(closureId),
                        reference = referenceCode,
                        reason = reason,
                    )
                }
            }.collect {
                emit(it)
            }
        }
    }

    /**
     * Returns null unless barcode printing is explicitly enabled; an IllegalStateException from
     * the provider is logged and swallowed, so the withdrawal goes ahead without a reference.
     */
    private suspend fun createReferenceCode(): String? {
        return if (remoteSettingsRepository.outCashBarCodePrintingEnabledFlow.firstOrNull() != true) {
            null
        } else {
            try {
                referenceCodeProvider.referenceString()
            } catch (e: IllegalStateException) {
                log { Event.Error.Critical(e, "Failed to provide reference code.") }
                null
            }
        }
    }

}
