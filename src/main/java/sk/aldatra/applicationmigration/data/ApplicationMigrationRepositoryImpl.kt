/*
 * Runs a one-time migration of point-of-sale data as a cold Flow of ApplicationMigrationState. It
 * clears the automatic drawer withdrawal options, then sends unsent receipts, returns parked
 * external receipts, withdraws cash, cards and vouchers, and runs a Z closure, in that fixed
 * order. Each step turns its outcome into a Success or Failure value. The first Failure is emitted
 * and ends the flow, so later steps never run. Only when all four steps succeed are the saved
 * withdrawal options written back, the done flag persisted through SPManager and Finished emitted.
 */
package sk.aldatra.applicationmigration.data

import dagger.hilt.android.qualifiers.ApplicationContext

import android.content.Context
import com.zallador.a3pos.closures.ClosureData
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.fragments.settings.closure.DrawerSettingsManager
import com.zallador.a3pos.manager.closures.MobileClosureManager
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager
import com.zallador.a3pos.payment.ReceiptManager
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.FinanceStatusUtil
import com.zallador.a3pos.utils.ParkedDocumentUtils
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationData
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationState
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.update.task.DataUpdateAsyncTasks

/**
 * Hilt supplies every collaborator, and the context is the application context, so holding it for
 * the repository's lifetime ties it to no activity.
 */
internal class ApplicationMigrationRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mobileClosureManager: MobileClosureManager,
    private val drawerManager: DrawerManager,
    private val drawerSettingsManager: DrawerSettingsManager,
    private val receiptManager: ReceiptManager,
    private val dataUpdateAsyncTasks: DataUpdateAsyncTasks,
    private val spManager: SPManager,
) : ApplicationMigrationRepository {

    /**
     * Tagged with the class's simple name and created on the first log call.
     */
    private val log by lazy { Logging(ApplicationMigrationRepositoryImpl::class.java.simpleName) }

    /**
     * True if migration is done successfully
     */
    private var isMigrationDone: Boolean = spManager.isMigrationToMobile2Done

    /**
     * Read once when the repository is built, before any migration step clears the options. Both
     * restore paths write back this snapshot, so option changes made elsewhere after construction
     * are overwritten.
     */
    private val originWithdrawalSettings = drawerSettingsManager.automaticDrawerWithdrawalOptions

    /**
     * Reads the counters from SPManager on every call, so the values match the settings at call
     * time. The closure number is widened to Long and the non-fiscal numbering is converted by
     * toPaymentTypesNumbering.
     */
    override fun getApplicationMigrationData(): ApplicationMigrationData = ApplicationMigrationData(
        nextDailyClosureNumber = spManager.closureNumber.toLong(),
        financialOperationDocumentNumber = spManager.documentNumber,
        nonFiscalNumbering = spManager.nonFiscalNumbering.toPaymentTypesNumbering(),
    ).also { data ->
        log { Event.Info.Verbose("Application migration data: $data") }
    }

    /**
     * Returns the in-memory copy, which is loaded from SPManager at construction and kept in step
     * by setMigrationDone.
     */
    override fun isMigrationDone(): Boolean = isMigrationDone

    fun setMigrationDone(value: Boolean) {
        // When the value is unchanged, the preference write is skipped.
        if (isMigrationDone == value) return
        isMigrationDone = value
        spManager.isMigrationToMobile2Done = value
    }

    /**
     * The flow is cold: nothing runs until it is collected, and each collection reruns every step
     * from the start.
     */
    override fun start(): Flow<ApplicationMigrationState> = flow {
        // signal start
        emit(ApplicationMigrationState.Loading)

        // apply migration settings
        prepareSettingsForMigration()

        // do migration
        when (sendUnsentDocumentsToServer()) {
            is ApplicationMigrationState.Failure.UnsentDocuments -> {
                emit(ApplicationMigrationState.Failure.UnsentDocuments)
                // Returning here skips the remaining steps, the success-only restore and the done
                // flag. The onCompletion handler still restores the options.
                return@flow
            }

            else -> emit(ApplicationMigrationState.Success.UnsentDocuments)
        }
        when (returnDistributionDocumentsToServer()) {
            is ApplicationMigrationState.Failure.DistributionDocuments -> {
                emit(ApplicationMigrationState.Failure.DistributionDocuments)
                return@flow
            }

            else -> emit(ApplicationMigrationState.Success.DistributionDocuments)
        }
        when (doWithdrawals()) {
            is ApplicationMigrationState.Failure.Withdrawals -> {
                emit(ApplicationMigrationState.Failure.Withdrawals)
                return@flow
            }

            else -> emit(ApplicationMigrationState.Success.Withdrawals)
        }
        // The closure is the last step, so the done flag is set only after it succeeds.
        when (doClosure()) {
            is ApplicationMigrationState.Failure.Closure -> {
                emit(ApplicationMigrationState.Failure.Closure)
                return@flow
            }

            else -> emit(ApplicationMigrationState.Success.Closure)
        }

        // revert data
        revertSettingsForMigration()

        // mark migration as done
        setMigrationDone(true)

        // On the success path collectors see seven emissions: Loading, four Success states, then
        // Finished.
        emit(ApplicationMigrationState.Finished)
    }.onCompletion {
        // restore the original options however the flow ends
        revertSettingsForMigration()
    }

    /**
     * The empty set switches every automatic withdrawal option off while the migration runs.
     */
    private fun prepareSettingsForMigration() {
        // disable withdrawal
        drawerSettingsManager.changeAutomaticDrawerWithdrawalOptions(emptySet())
    }

    /**
     * @return success, or failure if some of receipts can't be send
     */
    private suspend fun sendUnsentDocumentsToServer(): ApplicationMigrationState {
        // Any Exception from sending becomes a Failure value instead of propagating, so start()
        // decides what to emit.
        try {
            log { Event.Info.Verbose("Sending documents to server.") }
            receiptManager.sendAllSentForPrintingReceipts()
            return ApplicationMigrationState.Success.UnsentDocuments
        } catch (ex: Exception) {
            log { Event.Error.Critical(ex, "Failed to send documents to server.") }
            return ApplicationMigrationState.Failure.UnsentDocuments
        }
    }

    /**
     * @return success, or failure if some of receipts can't be send
     */
    private suspend fun returnDistributionDocumentsToServer(): ApplicationMigrationState {
        log { Event.Info.Verbose("Returning distribution documents to server.") }
        val existingExtReceipts = DBUtils.getParkedExternalReceipts(context)
        // With no parked external receipts there is nothing to return, and ParkedDocumentUtils is
        // never called.
        if (existingExtReceipts.isEmpty()) return ApplicationMigrationState.Success.DistributionDocuments

        return handleParkedDocumentsResponseSuspending(existingExtReceipts)
    }

    private suspend fun handleParkedDocumentsResponseSuspending(
        existingExtReceipts: List<Receipt>,
    ): ApplicationMigrationState {
        // Wraps the callback API in a suspend call. The coroutine stays suspended until the
        // callback, or the onFinish of the upload it starts, resumes it.
        return suspendCoroutine { continuation ->
            ParkedDocumentUtils.handleParkedDocumentsResponse(
                context = context,
                parkedDocumentsResponse = emptyList(),
                existingReceipts = existingExtReceipts,
                merge = false,
            ) { sendDocumentRequest, receipts, receiptProducts, receiptsToRemove, position, documentToPark ->
                if (sendDocumentRequest.documents.isEmpty() && documentToPark == 0) {
                    continuation.resume(ApplicationMigrationState.Success.DistributionDocuments)
                    return@handleParkedDocumentsResponse
                }

                // Local receipt and product rows are updated before the upload starts, so they
                // stay written even if the upload then fails.
                DBUtils.updateReceiptsProducts(context, receipts, receiptProducts, receiptsToRemove)

                // The result comes from the sent flag given to onFinish: true resumes with
                // success, and false logs the failure and resumes with failure.
                dataUpdateAsyncTasks.startSendDocumentsStatus(
                    onFinish = { sent ->
                        if (sent) {
                            continuation.resume(ApplicationMigrationState.Success.DistributionDocuments)
                        } else {
                            log { Event.Info.Critical("Failed to return distribution documents to server.") }
                            continuation.resume(ApplicationMigrationState.Failure.DistributionDocuments)
                        }
                    },
                    sendDocumentRequest = sendDocumentRequest,
                )
            }
        }
    }

    private suspend fun doWithdrawals(): ApplicationMigrationState {
        try {
            log { Event.Info.Verbose("Doing withdrawals.") }
            // All three options are passed explicitly because the stored options were cleared by
            // prepareSettingsForMigration.
            drawerManager.doAutomaticWithdrawal(
                closureData = getClosureData(),
                options = setOf(
                    RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH,
                    RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS,
                    RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS,
                )
            )
            return ApplicationMigrationState.Success.Withdrawals
        } catch (ex: Exception) {
            log { Event.Error.Critical(ex, "Failed to do withdrawal while migration data.") }
            return ApplicationMigrationState.Failure.Withdrawals
        }
    }

    private suspend fun doClosure(): ApplicationMigrationState {
        try {
            log { Event.Info.Verbose("Doing zClosures.") }
            // Any Exception from the closure becomes Failure.Closure, which start() emits before
            // it stops.
            mobileClosureManager.doZClosure(true)
            return ApplicationMigrationState.Success.Closure
        } catch (ex: Exception) {
            log { Event.Error.Critical(ex, "Failed to do zClosures while migration data.") }
            return ApplicationMigrationState.Failure.Closure
        }
    }

    /**
     * Back original settings
     */
    private fun revertSettingsForMigration() {
        // This runs after the closure step on the success path, and again whenever the flow ends.
        drawerSettingsManager.changeAutomaticDrawerWithdrawalOptions(originWithdrawalSettings)
    }

    private suspend fun getClosureData(): ClosureData {
        // Passes true for both flags, and every call builds fresh closure data for the withdrawal.
        return FinanceStatusUtil.getClosureData(context, true, true)
    }
}
