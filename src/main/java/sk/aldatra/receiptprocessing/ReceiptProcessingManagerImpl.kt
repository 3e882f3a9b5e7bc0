/*
 * Runs a batch of receipts one at a time and reports progress to observers as a single state
 * stream. process clears the previous session, builds one processor for the batch, turns the
 * receipts into a list of processable entries and hands that list to run. run repeatedly picks the
 * first PENDING entry, collects that entry's per-receipt states and rewrites its status in the
 * list, until nothing is pending or a state pauses the batch. When paused, the list is kept so
 * that resumeRunningProcess can continue it or endRunningProcess can close it with a Finished
 * state listing the failed receipts.
 */
package sk.aldatra.receiptprocessing

import android.app.Application

import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.utils.OfflineFiscalWatch
import com.zallador.a3pos.utils.SPManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.receiptprocessing.model.CompleteProcessState
import sk.aldatra.receiptprocessing.model.EndProcessParams
import sk.aldatra.receiptprocessing.model.ProcessableReceipt
import sk.aldatra.receiptprocessing.model.ReceiptProcessState
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils.markAsError
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils.markAsPayed
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils.reset
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils.resetUnprocessed
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils.sendToPortal

/**
 * Holds mutable session state in plain fields, so process, resumeRunningProcess and
 * endRunningProcess of one instance share the same list and flags.
 */
class ReceiptProcessingManagerImpl @Inject constructor(
    private val application: Application,
    private val spManager: SPManager,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val nativeCommunicator: NativeCommunicator,
) : ReceiptProcessingManager {

    /**
     * Rebuilt on every process call with that call's parkingViewModel, so resuming reuses the
     * processor of the batch that was paused.
     */
    private var singleReceiptProcessor: SingleReceiptProcessor? = null

    /**
     * setState writes the value directly. StateFlow drops a value equal to the current one, so
     * setting Idle while already Idle notifies nobody.
     */
    private val _completeProcessStateFlow = MutableStateFlow<CompleteProcessState>(CompleteProcessState.Idle)
    override val completeProcessStateFlow: StateFlow<CompleteProcessState> = _completeProcessStateFlow

    // region Session
    private var ticketResponseForBlockingEkasaWasSend = false
    /**
     * Holds the same list instance run works on. Later replaceAll calls on that list are therefore
     * visible here, and resume and end act on the latest statuses.
     */
    private var processableReceiptListInProgress: MutableList<ProcessableReceipt> = mutableListOf()
    /**
     * Written only when a blocking situation pauses the run.
     */
    private var lastProcessableReceipt: ProcessableReceipt? = null
    // endregion

    override suspend fun process(
        parkingViewModel: ParkingViewModel,
        isReturn: Boolean,
        receipts: List<Receipt>,
    ) {
        // Runs before anything else, so flags and the stored list from an earlier batch cannot
        // leak into this one.
        onClearPreviousSession()

        singleReceiptProcessor = SingleReceiptProcessor(
            context = application,
            remoteSettingsRepository = remoteSettingsRepository,
            parkingViewModel = parkingViewModel,
            nativeCommunicator = nativeCommunicator,
        )

        // The printer connection flag is read once here, when the list is built. It is not read
        // again for later receipts of the batch.
        val processableReceiptList = ReceiptProcessingUtils.createData(
            application,
            isReturn,
            receipts,
            nativeCommunicator.isFixedFontPrinterConnected(),
        )

        // With no processable entries, Failure is reported and run is never called. The processor
        // created above then stays unused.
        if (processableReceiptList.isEmpty()) {
            setState(CompleteProcessState.Failure)
            return
        }

        run(processableReceiptList)
    }

    private suspend fun run(
        processableReceiptList: MutableList<ProcessableReceipt>,
    ) {
        // The loop ends in one of two ways: the return below when no entry is PENDING, or a state
        // that sets this flag. The flag is only checked after the current receipt's flow has
        // finished collecting.
        var isPendingOrError = false
        while (!isPendingOrError) {
            val processableReceipt = processableReceiptList
                .firstOrNull { it.status == ProcessableReceipt.Status.PENDING }

            // No pending receipt left: report the failed ones and finish.
            if (processableReceipt == null) {
                // Example: entries 0, 1 and 2 end as SUCCESS, FAILURE and SUCCESS. Only entry 1 is
                // reset, and Finished carries just its uniqueId.
                val failedReceiptList = processableReceiptList
                    .filter { it.status == ProcessableReceipt.Status.FAILURE }
                    .also {
                        // Only FAILURE receipts are reset here, and those in error get a new
                        // UUID.
                        it.resetUnprocessed(
                            discardUUID = true,
                        )
                    }

                val failedReceiptListUniqueIds = failedReceiptList.map { it.receipt.uniqueId }
                setState(CompleteProcessState.Finished(failedReceiptListUniqueIds))
                return
            }

            // Announces the index of the entry about to be processed, before any of its states
            // arrive.
            setState(CompleteProcessState.Start(processableReceipt.index))

            // Setting isPendingOrError inside the collector does not stop the flow. Any later
            // states of the same receipt are still handled by this block.
            singleReceiptProcessor
                ?.process(processableReceipt)
                ?.collect { state ->
                    var markAsError = false

                    // Each state sets markAsError on its own, and the FAILURE rewrite at the end
                    // of the block uses that value.
                    when (state) {
                        is ReceiptProcessState.Configuration -> {
                            when (state) {
                                // Keeps the UUID and pauses as Critical without storing the list.
                                // Resume and end then return early unless an earlier state of this
                                // session stored it.
                                ReceiptProcessState.Configuration.Failure -> {
                                    processableReceipt.reset(discardUUID = false)
                                    setState(
                                        CompleteProcessState.Pending.Critical(
                                            reasonTitle = R.string.cannot_continue_with_other_documents,
                                            reasonMessage = R.string.cze_check_not_selected_communication,
                                        )
                                    )
                                    isPendingOrError = true
                                }
                                else -> Unit
                            }
                        }
                        is ReceiptProcessState.Print -> {
                            when (state) {
                                is ReceiptProcessState.Print.Success -> {
                                    when (state) {
                                        is ReceiptProcessState.Print.Success.General -> {
                                            // Lets the loop go on to the next PENDING entry
                                            // without pausing.
                                            processableReceipt.markAsPayed()
                                        }
                                        is ReceiptProcessState.Print.Success.WithMessage -> {
                                            processableReceipt.markAsPayed()
                                            // Stored so that resumeRunningProcess can continue
                                            // with the remaining entries after the user sees the
                                            // message.
                                            processableReceiptListInProgress = processableReceiptList
                                            setState(
                                                CompleteProcessState.Pending.NonCritical(
                                                    reasonTitle = state.title,
                                                    reasonMessage = state.message,
                                                )
                                            )
                                            isPendingOrError = true
                                        }
                                    }
                                }
                                is ReceiptProcessState.Print.Failure -> {
                                    when (state) {
                                        is ReceiptProcessState.Print.Failure.BlockingSituation -> {
                                            // Records the blocking state in preferences and
                                            // refreshes the offline fiscal watch before deciding
                                            // how to treat the receipt.
                                            spManager.setManagerReportedEkasaBlocking(true)
                                            OfflineFiscalWatch.refreshEkasaState(application)

                                            // Only the first blocking failure of a session tries
                                            // markAsError and the portal send. Once a send
                                            // succeeds, the flag skips this branch until the next
                                            // process call clears it.
                                            if (!ticketResponseForBlockingEkasaWasSend) {
                                                // If markAsError returns false, the receipt gets a
                                                // new UUID and the batch pauses as Critical.
                                                if (!processableReceipt.markAsError()) {
                                                    processableReceipt.reset(discardUUID = true)
                                                    setState(
                                                        CompleteProcessState.Pending.Critical(
                                                            reasonTitle = R.string.cannot_continue_with_other_documents,
                                                            reasonMessage = R.string.payment_dialog_blocking_info,
                                                        )
                                                    )
                                                    isPendingOrError = true
                                                    // Leaves only the handling of this state. The
                                                    // BlockingSituation pause below is skipped, but the
                                                    // flow keeps being collected.
                                                    return@collect
                                                } else {
                                                    val sendToPortalState =
                                                        processableReceipt.sendToPortal()
                                                    if (sendToPortalState == ReceiptProcessState.SendToPortal.Success) {
                                                        // Matches by index, so the copied entry replaces the
                                                        // stored one. The loop will not pick it again
                                                        // because it is no longer PENDING.
                                                        processableReceiptList.replaceAll {
                                                            if (it.index == processableReceipt.index) {
                                                                processableReceipt.copy(
                                                                    status = ProcessableReceipt.Status.SUCCESS
                                                                )
                                                            } else {
                                                                it
                                                            }
                                                        }
                                                        ticketResponseForBlockingEkasaWasSend = true
                                                    }
                                                }
                                            }

                                            // Both the list and the current entry are kept, so the
                                            // paused batch can be resumed or ended from the
                                            // blocking dialog.
                                            processableReceiptListInProgress = processableReceiptList
                                            lastProcessableReceipt = processableReceipt
                                            setState(
                                                CompleteProcessState.Pending.BlockingSituation(
                                                    reasonTitle = R.string.payment_dialog_blocking_info,
                                                    reasonMessage = R.string.payment_dialog_blocking_detail_text,
                                                )
                                            )
                                            isPendingOrError = true
                                        }
                                        is ReceiptProcessState.Print.Failure.Communication -> {
                                            // A new UUID is assigned and the entry is marked
                                            // FAILURE at the end of the block. The loop then moves
                                            // on to the next PENDING entry without pausing.
                                            processableReceipt.reset(discardUUID = true)
                                            markAsError = true
                                        }
                                        is ReceiptProcessState.Print.Failure.General -> {
                                            processableReceipt.reset(discardUUID = true)
                                            markAsError = true
                                        }
                                        // Pauses as Critical after a new UUID and does not store
                                        // the list, so it behaves like the configuration failure
                                        // above for resume and end.
                                        ReceiptProcessState.Print.Failure.RequiredClosure -> {
                                            processableReceipt.reset(discardUUID = true)
                                            setState(
                                                CompleteProcessState.Pending.Critical(
                                                    reasonTitle = R.string.cannot_continue_with_other_documents,
                                                    reasonMessage = R.string.closure_required,
                                                )
                                            )
                                            isPendingOrError = true
                                        }
                                        is ReceiptProcessState.Print.Failure.RepeatAction -> {
                                            // No reset and no status rewrite here. The entry keeps
                                            // its status in the list, so resume can select it
                                            // again while it is still PENDING.
                                            processableReceiptListInProgress = processableReceiptList
                                            setState(
                                                CompleteProcessState.Pending.NonCritical(
                                                    reasonTitle = state.title,
                                                    reasonMessage = state.message,
                                                )
                                            )
                                            isPendingOrError = true
                                        }
                                        is ReceiptProcessState.Print.Failure.WithMessage -> {
                                            // Combines both effects: the entry becomes FAILURE and
                                            // the batch pauses with the processor's own title and
                                            // message.
                                            processableReceipt.reset(discardUUID = true)
                                            markAsError = true
                                            processableReceiptListInProgress = processableReceiptList
                                            setState(
                                                CompleteProcessState.Pending.NonCritical(
                                                    reasonTitle = state.title,
                                                    reasonMessage = state.message,
                                                )
                                            )
                                            isPendingOrError = true
                                        }
                                    }
                                }
                            }
                        }
                        is ReceiptProcessState.Check -> {
                            when (state) {
                                is ReceiptProcessState.Check.Failure.WithException -> {
                                    // Marks the entry FAILURE and stores the list, but does not
                                    // pause. The loop continues with the next PENDING entry.
                                    markAsError = true
                                    processableReceiptListInProgress = processableReceiptList
                                }
                                else -> Unit
                            }
                        }
                        ReceiptProcessState.Complete -> {
                            // After a successful print the receipt is sent to the portal, and the
                            // stored entry is replaced by a SUCCESS copy.
                            val sendToPortalState = processableReceipt.sendToPortal()
                            if (sendToPortalState is ReceiptProcessState.SendToPortal) {
                                processableReceiptList.replaceAll {
                                    if (it.index == processableReceipt.index) {
                                        processableReceipt.copy(
                                            status = ProcessableReceipt.Status.SUCCESS
                                        )
                                    } else {
                                        it
                                    }
                                }
                            }
                        }
                        else -> Unit
                    }

                    if (markAsError) {
                        // Example: with entries 0, 1 and 2, a failure on entry 1 replaces only
                        // that element with a FAILURE copy. The next pass of the loop then picks
                        // entry 2.
                        processableReceiptList.replaceAll {
                            if (it.index == processableReceipt.index) {
                                processableReceipt.copy(status = ProcessableReceipt.Status.FAILURE)
                            } else {
                                it
                            }
                        }
                    }
                }
        }
    }

    override suspend fun resumeRunningProcess() {
        // Nothing is stored after the session is cleared or after a pause that does not store the
        // list, so there is nothing to resume.
        if (processableReceiptListInProgress.isEmpty()) return
        // Runs the same loop again on the stored list. Flags such as the blocking-ticket flag are
        // kept because the session is not cleared here.
        run(processableReceiptListInProgress)
    }

    override suspend fun endRunningProcess(endProcessParams: EndProcessParams?) {
        // With nothing stored, no Finished state is emitted at all.
        if (processableReceiptListInProgress.isEmpty()) return

        // A null endProcessParams counts as false, so no reset happens and only the failed ids are
        // reported.
        if (endProcessParams?.resetRemainingReceipts == true) {
            // Resets every receipt in the stored list, not only the failed ones. discardUUID
            // decides whether receipts in error get a new UUID.
            processableReceiptListInProgress.resetUnprocessed(
                discardUUID = endProcessParams.discardUUID,
            )
        }

        // The failed ids are collected after any reset, so they reflect the statuses the reset
        // left behind.
        val failedReceiptListUniqueIds = processableReceiptListInProgress
            .filter { it.status == ProcessableReceipt.Status.FAILURE }
            .map { it.receipt.uniqueId }
        setState(CompleteProcessState.Finished(failedReceiptListUniqueIds))
    }

    private fun setState(newState: CompleteProcessState) {
        _completeProcessStateFlow.value = newState
    }

    /**
     * After this, resume and end return early until a state in a new run stores the list again.
     */
    private fun onClearPreviousSession() {
        ticketResponseForBlockingEkasaWasSend = false
        processableReceiptListInProgress = mutableListOf()
        setState(CompleteProcessState.Idle)
    }
}
