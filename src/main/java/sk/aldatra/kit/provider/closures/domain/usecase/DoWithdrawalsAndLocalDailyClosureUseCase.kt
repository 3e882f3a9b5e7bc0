/*
 * Runs the local end-of-day closure as a flow that emits Loading, then either one Failure or one
 * Success. Automatic withdrawals run first, and an error from them stops the work before any
 * closure data is read. The current closure id, the fiscal day number from the device and the
 * stored closure data are then gathered. Missing data aborts the closure, and so does a failed
 * print when printing is on. Only after these checks are drawer states recorded, the closure
 * closed and the document number reset, so an earlier failure never reaches closeClosure.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.drawers.domain.model.DrawerItem
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DoWithdrawalsAndLocalDailyClosureUseCase(
    private val closureRepository: ClosureRepository,
    private val getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
    private val nativeProtocolClient: NativeProtocolClient,
    private val drawerRepository: DrawerRepository,
    private val getClosureDataUseCase: GetClosureDataUseCase,
    private val documentNumberProvider: DocumentNumberProvider,
    private val printDailyClosureUseCase: PrintDailyClosureUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val doAutomaticWithdrawalsUseCase: DoAutomaticWithdrawalsUseCase,
) {

    private val log by lazy { Logging("DoWithdrawalsAndLocalDailyClosureUseCase") }

    /**
     * Creates daily closures locally.
     *
     * @param isPrintingEnabled If printing is enabled.
     */
    suspend operator fun invoke(
        isPrintingEnabled: Boolean,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType>> = flow {
        emit(Resource.Loading)

        // Only the Error case of the result is checked; any other result lets the closure
        // continue.
        val isWithdrawalPossible = doAutomaticWithdrawalsUseCase()
        if (isWithdrawalPossible is DoAutomaticWithdrawalsUseCase.Result.Error) {
            emit(Resource.Failure(isWithdrawalPossible.error))
            return@flow
        }

        val currentClosureId = getCurrentClosureIdUseCase()
        // When the document-info command gives no success value, fiscalDayNumber is null, yet the
        // closure still goes ahead and passes null to closeClosure.
        val fiscalDayNumber = nativeProtocolClient.sendFtDocInfoCommand()
            .successOrNull()?.fiscalDayNumber
        val closureData = getClosureDataUseCase(currentClosureId)
        if (closureData == null) {
            log {
                Event.Info.Critical("No closure data were found for closure with id $currentClosureId")
            }
            emit(Resource.Failure(FailureType.General()))
            return@flow
        }

        if (isPrintingEnabled) {
            // Only the last emission of the print flow is inspected, so intermediate values are
            // ignored; a flow that completes without emitting gives null and does not count as a
            // failure.
            val result = printDailyClosureUseCase(currentClosureId.value).lastOrNull()
            if (result is Resource.Failure) {
                emit(result)
                return@flow
            }
        }

        // With accumulation on, each payment type keeps the drawer value stored in the closure
        // data; otherwise every PaymentType.Type entry gets 0.0, so three entries give three
        // zero-valued items. Every item uses id 0L.
        val drawerItems = if (remoteSettingsRepository.drawerAccumulationEnabled) {
            closureData.paymentTypeAndDrawerValue.map { (paymentType, drawerValue) ->
                DrawerItem(
                    id = DrawerItem.Id(0L),
                    value = drawerValue,
                    paymentTypeType = paymentType,
                )
            }
        } else {
            PaymentType.Type.entries.map { paymentType ->
                DrawerItem(
                    id = DrawerItem.Id(0L),
                    value = 0.0,
                    paymentTypeType = paymentType,
                )
            }
        }
        drawerRepository.recordDrawerStateForTrackedPaymentTypes(
            items = drawerItems,
        )

        // Closing runs only after drawer states are stored and any printing has not failed; the
        // day number is widened to Long.
        closureRepository.closeClosure(currentClosureId, fiscalDayNumber?.toLong())
        // The reset follows the close, so it happens only for a closure that reached closeClosure.
        documentNumberProvider.resetDocumentNumber()
        emit(Resource.Success(NativeProtocolResponse.General))
    }

}
