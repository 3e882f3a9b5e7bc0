/*
 * Drives the parked documents screen. It binds the layout to the screen's view model and hands the
 * view model's event flow to a FlowObserver scoped to this activity. Each event runs one handler:
 * processing receipts in a dialog fragment, reporting failed receipts, showing a toast, starting
 * the barcode scanner, or finishing. Processing results come back through a fragment result
 * listener that passes them once to the event's callback. Scanner results are written into the
 * view model's search query.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments

import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.ActivityParkedDocumentsBinding
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.extensions.tryShowErrorAlertDialogWithAction
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.kit.tool.common.isAtLeastTiramisu
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.receiptprocessing.model.ReceiptProcessingCallback
import sk.aldatra.receiptprocessing.model.ReceiptProcessingResultData
import sk.aldatra.receiptprocessing.ui.ReceiptProcessingDialogFragment
import sk.aldatra.scanning.BarcodeScannerViewModel
import android.content.Intent

@AndroidEntryPoint(AppCompatActivity::class)
class ParkedDocumentsActivity : Hilt_ParkedDocumentsActivity() {

    companion object {
        const val REQUEST_CODE = 10101

        const val KEY_PARKED_DOCUMENTS_MODE = "KEY_PARKED_DOCUMENTS_MODE"

        const val KEY_SEARCH_QUERY = "KEY_SEARCH_QUERY"

        const val KEY_PARKED_RECEIPT_ID_RESULT = "KEY_PARKED_RECEIPT_ID_RESULT"
    }

    private val viewModel: ParkedDocumentsViewModel by viewModels()
    private val scannerViewModel: BarcodeScannerViewModel by viewModels()

    private lateinit var binding: ActivityParkedDocumentsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be created here before the view model and lifecycle owner are assigned
        // to it in the next block.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_parked_documents)

        binding.apply {
            activityViewModel = viewModel
            // With a lifecycle owner set, LiveData used in the layout is observed and the bound
            // views update while the activity is active.
            lifecycleOwner = this@ParkedDocumentsActivity
        }

        FlowObserver(
            lifecycleOwner = this,
            flow = viewModel.eventsFlow
                .onEach { event ->
                    when (event) {
                        is ParkedDocumentsViewModel.Event.Process -> process(
                            event.receipts,
                            event.callback
                        )

                        is ParkedDocumentsViewModel.Event.ShowDialogWithFailedReceipts -> showDialogWithFailedReceipts(
                            event.receiptIds
                        )

                        is ParkedDocumentsViewModel.Event.ShowToast -> showToast(
                            event.message,
                            event.length
                        )

                        // This branch has no `is`, so the event is matched by equality, not by
                        // type, unlike the other branches.
                        ParkedDocumentsViewModel.Event.StartScanner -> startScanner()

                        is ParkedDocumentsViewModel.Event.Finish -> finishWithCancelOperation()

                        is ParkedDocumentsViewModel.Event.FinishWithResult -> finishWithResult(event.result)
                    }
                }
        ) {}
    }

    private fun startScanner() {
        // Each scan result replaces the current value of the view model's search query.
        scannerViewModel.startScanWithCallback { scanResult ->
            viewModel.searchQuery.asMutable().value = scanResult
        }
    }

    private fun process(
        receipts: List<Receipt>,
        callback: ReceiptProcessingCallback? = null
    ) {
        val fragmentManager = supportFragmentManager
        // A listener is registered only when a callback is given. Without one, the dialog still
        // runs but its result is never read here.
        callback?.let {
            // The activity is passed as the lifecycle owner, so the FragmentManager removes this
            // listener when the activity is destroyed.
            fragmentManager.setFragmentResultListener(
                "RECEIPT_PROCESSING_DIALOG_FRAGMENT_PROCESS_REQUEST_KEY",
                this
            ) { requestKey, result ->
                val parcelable = if (isAtLeastTiramisu()) {
                    result.getParcelable(
                        "RECEIPT_PROCESSING_DIALOG_FRAGMENT_PROCESS_RESULT_KEY",
                        ReceiptProcessingResultData::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<ReceiptProcessingResultData>(
                        "RECEIPT_PROCESSING_DIALOG_FRAGMENT_PROCESS_RESULT_KEY"
                    )
                }

                // A result bundle with no parcel is still reported, as a failure, so the callback
                // always gets an answer.
                if (parcelable == null) {
                    it.onFinished(
                        resultData = ReceiptProcessingResultData(
                            isSuccess = false
                        )
                    )
                } else {
                    it.onFinished(resultData = parcelable)
                }

                // Clearing the listener makes it one-shot. A later result under the same key will
                // not call this callback again.
                fragmentManager.clearFragmentResultListener(requestKey)
            }
        }
        ReceiptProcessingDialogFragment.newInstance(receipts = receipts).show(fragmentManager, "ReceiptProcessingDialogFragment")
    }

    /**
     * Repeat re-checks only the failed ids, while the negative button refreshes the selection
     * instead.
     */
    private fun showDialogWithFailedReceipts(receiptIds: List<Long>) {
        // The message shows how many ids failed, e.g. three failed ids put 3 into the string.
        tryShowErrorAlertDialogWithAction(
            R.string.common_error,
            getString(R.string.some_documents_can_not_be_processed_with_value, receiptIds.size),
            R.string.common_repeat,
            positiveAction = { dialogInterface, _ ->
                viewModel.checkFailedReceipts(receiptIds)
                dialogInterface.dismiss()
            },
            negativeAction = { dialogInterface, _ ->
                viewModel.refreshSelectedDocuments()
                dialogInterface.dismiss()
            }
        )
    }
}

/**
 * The caller receives RESULT_OK together with the given intent as its data.
 */
private fun Activity.finishWithResult(result: Intent) {
    setResult(Activity.RESULT_OK, result)
    finish()
}

/**
 * The caller receives RESULT_CANCELED with no data intent.
 */
private fun Activity.finishWithCancelOperation() {
    setResult(Activity.RESULT_CANCELED)
    finish()
}
