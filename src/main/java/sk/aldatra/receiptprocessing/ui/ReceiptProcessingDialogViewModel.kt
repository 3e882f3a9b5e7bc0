/*
 * Runs a dialog that processes a batch of receipts read from saved state. On creation it sends a
 * StartProcessing event and then collects the manager's process state flow. Pending states become
 * a ProcessingViewState for the dialog, Start states update the current receipt index, and
 * Finished or Failure states send one result-and-dismiss event. process starts the manager's run,
 * and the two button handlers resume or end that run depending on the type of the state now shown.
 * A blocking situation first awaits a fiscal unblock call wrapped as a suspend function.
 */
package sk.aldatra.receiptprocessing.ui

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.utils.EkasaUnblockUtils
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.receiptprocessing.ReceiptProcessingManager
import sk.aldatra.receiptprocessing.model.CompleteProcessState
import sk.aldatra.receiptprocessing.model.EndProcessParams
import sk.aldatra.receiptprocessing.model.ProcessingViewState
import sk.aldatra.receiptprocessing.model.ProcessingViewState.Type
import sk.aldatra.receiptprocessing.model.ReceiptProcessingResultData

@HiltViewModel
class ReceiptProcessingDialogViewModel @Inject constructor(
    private val application: Application,
    savedStateHandle: SavedStateHandle,
    private val receiptProcessingManager: ReceiptProcessingManager,
) : BindingViewModel<ReceiptProcessingDialogViewModel.Event>(application) {

    /**
     * Events for the UI, sent through sendEventToChannel from BindingViewModel.
     */
    sealed class Event {
        object StartProcessing : Event()

        data class SetResultAndDismiss(val result: ReceiptProcessingResultData) : Event()
    }

    /**
     * If nothing is stored under this key, the list is empty, so receiptCount is 0 and process
     * hands the manager an empty list.
     */
    private val receipts =
        savedStateHandle.get<List<Receipt>>("RECEIPT_PROCESSING_DIALOG_FRAGMENT_DATA_BUNDLE_KEY")
            ?: emptyList()

    /**
     * Read once at construction and not updated afterwards.
     */
    val receiptCount = receipts.size

    private val _processingViewState = MutableStateFlow(ProcessingViewState.DEFAULT)
    val processingViewState: StateFlow<ProcessingViewState>
        get() = _processingViewState

    /**
     * Starts at 0 and only changes when a Start state reports its nextIndex.
     */
    private val _currentReceiptIndex = MutableStateFlow(0)
    val currentReceiptIndex: StateFlow<Int>
        get() = _currentReceiptIndex

    init {
        viewModelScope.launch {
            // Sent before collection begins, so the start request goes out even if the flow never
            // emits.
            sendEventToChannel(Event.StartProcessing)
            // collect suspends inside viewModelScope, so states are handled until the ViewModel is
            // cleared or the flow completes.
            receiptProcessingManager.completeProcessStateFlow.collect { processState ->
                when (processState) {
                    is CompleteProcessState.Finished -> {
                        sendEventToChannel(
                            Event.SetResultAndDismiss(
                                ReceiptProcessingResultData(true, processState.failedReceiptIds),
                            ),
                        )
                    }

                    is CompleteProcessState.Start -> {
                        _currentReceiptIndex.value = processState.nextIndex
                    }

                    is CompleteProcessState.Pending.Critical -> {
                        // A critical state hides the positive button and uses type ERROR, so the
                        // cancel button ends the process with EndProcessParams(true, false).
                        setNewViewState(
                            application.getString(processState.reasonTitle),
                            application.getString(processState.reasonMessage),
                            application.getString(R.string.common_cancel),
                            null,
                            Type.ERROR,
                            hasPositiveButtonVisible = false,
                        )
                    }

                    is CompleteProcessState.Pending.NonCritical -> {
                        setNewViewState(
                            application.getString(processState.reasonTitle),
                            application.getString(processState.reasonMessage),
                            application.getString(R.string.common_cancel),
                            application.getString(R.string.common_continue),
                            Type.PENDING,
                        )
                    }

                    is CompleteProcessState.Pending.BlockingSituation -> {
                        // For a blocking situation the negative button ends the process with
                        // EndProcessParams(true, true), and the positive button tries a fiscal
                        // unblock first.
                        setNewViewState(
                            application.getString(processState.reasonTitle),
                            application.getString(processState.reasonMessage),
                            application.getString(R.string.payment_dialog_blocking_unblock_later),
                            application.getString(R.string.payment_dialog_blocking_unblock_now),
                            Type.BLOCKING_SITUATION,
                        )
                    }

                    is CompleteProcessState.Failure -> {
                        // Failure reports false without the failed ids that a Finished state
                        // provides.
                        sendEventToChannel(
                            Event.SetResultAndDismiss(
                                ReceiptProcessingResultData(
                                    false,
                                ),
                            ),
                        )
                    }

                    CompleteProcessState.Idle -> Unit
                }
            }
        }
    }

    fun process(parkingViewModel: ParkingViewModel) {
        viewModelScope.launch {
            // Launched in viewModelScope, so the call is cancelled if the ViewModel is cleared
            // while it is still suspended.
            receiptProcessingManager.process(parkingViewModel, false, receipts)
        }
    }

    /**
     * Copies the current state by position, so the argument order must match ProcessingViewState's
     * constructor. A null button text falls back to the DEFAULT text, which is how the critical
     * case gets its positive label. isProcessStopped is left at true by every caller here.
     */
    private fun setNewViewState(
        title: String,
        message: String,
        cancelButtonText: String?,
        confirmButtonText: String?,
        type: Type,
        hasPositiveButtonVisible: Boolean = true,
        isProcessStopped: Boolean = true,
    ) {
        _processingViewState.value = _processingViewState.value.copy(
            title,
            message,
            cancelButtonText ?: ProcessingViewState.DEFAULT.negativeButtonText,
            confirmButtonText ?: ProcessingViewState.DEFAULT.positiveButtonText,
            hasPositiveButtonVisible,
            type,
            isProcessStopped,
        )
    }

    fun onPositiveButtonClick() {
        viewModelScope.launch {
            // The type is read when the click happens, and any type not listed does nothing.
            when (_processingViewState.value.type) {
                Type.BLOCKING_SITUATION -> {
                    // On success the view is reset to DEFAULT before resuming, so the dialog
                    // leaves the blocking layout. On failure the blocking type and buttons stay
                    // and only the message changes, so the user can try again or choose to unblock
                    // later.
                    if (fiscalUnblock(application)) {
                        _processingViewState.value = ProcessingViewState.DEFAULT
                        receiptProcessingManager.resumeRunningProcess()
                    } else {
                        _processingViewState.value = _processingViewState.value.copy(
                            message = application.getString(
                                R.string.unblocking_failed_error_info_text,
                            ),
                        )
                    }
                }

                Type.PENDING -> {
                    _processingViewState.value = ProcessingViewState.DEFAULT
                    receiptProcessingManager.resumeRunningProcess()
                }

                Type.ERROR -> {
                    // Ends the process with endRunningProcess's default parameters, unlike the
                    // explicit EndProcessParams used by the negative button.
                    receiptProcessingManager.endRunningProcess()
                }

                else -> Unit
            }
        }
    }

    fun onNegativeButtonClick() {
        viewModelScope.launch {
            when (_processingViewState.value.type) {
                Type.ERROR,
                Type.PENDING,
                -> {
                    // ERROR and PENDING end the process the same way and differ from
                    // BLOCKING_SITUATION only in the second flag.
                    receiptProcessingManager.endRunningProcess(
                        endProcessParams = EndProcessParams(
                            true, false,
                        ),
                    )
                }

                Type.BLOCKING_SITUATION -> {
                    receiptProcessingManager.endRunningProcess(
                        endProcessParams = EndProcessParams(
                            true, true,
                        ),
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Turns the callback into a suspend call that waits until onComplete runs. Because a
     * continuation can be resumed only once, a second onComplete call would throw
     * IllegalStateException.
     */
    private suspend fun fiscalUnblock(context: Context): Boolean = suspendCoroutine { continuation ->
        EkasaUnblockUtils.callFiscalUnblock(
            context,
            object : EkasaUnblockUtils.Callback {
                override fun onComplete(unblocked: Boolean) {
                    continuation.resume(unblocked)
                }
            },
        )
    }
}
