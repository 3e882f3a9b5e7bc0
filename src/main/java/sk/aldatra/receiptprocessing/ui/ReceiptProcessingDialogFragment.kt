/*
 * A non-cancelable dialog that runs receipt processing and returns the outcome to whoever opened
 * it. The view model drives it through events. StartProcessing makes the fragment start the daily
 * closure manager's automatic execution, and that execution's callback asks the view model to
 * process using a parking view model. SetResultAndDismiss publishes the result as a fragment
 * result and closes the dialog.
 */
package sk.aldatra.receiptprocessing.ui

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zallador.a3pos.databinding.FragmentReceiptProcessingDialogBinding
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.manager.closures.DailyClosureManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.receiptprocessing.model.ReceiptProcessingResultData
import sk.aldatra.receiptprocessing.ui.ReceiptProcessingDialogViewModel.Event

@AndroidEntryPoint(DialogFragment::class)
class ReceiptProcessingDialogFragment : Hilt_ReceiptProcessingDialogFragment() {

    companion object {
        const val DATA_BUNDLE_KEY = "RECEIPT_PROCESSING_DIALOG_FRAGMENT_DATA_BUNDLE_KEY"

        const val TAG = "ReceiptProcessingDialogFragment"
        const val PROCESS_REQUEST_KEY =
            "RECEIPT_PROCESSING_DIALOG_FRAGMENT_PROCESS_REQUEST_KEY"
        /**
         * The caller listens on PROCESS_REQUEST_KEY and reads the result from the bundle under
         * this key.
         */
        const val PROCESS_RESULT_KEY =
            "RECEIPT_PROCESSING_DIALOG_FRAGMENT_PROCESS_RESULT_KEY"

        /**
         * The receipts go into the fragment arguments, so they survive recreation of the fragment.
         */
        fun newInstance(receipts: List<Receipt>): ReceiptProcessingDialogFragment {
            return ReceiptProcessingDialogFragment().apply {
                arguments = bundleOf(
                    DATA_BUNDLE_KEY to receipts,
                )
            }
        }
    }

    @Inject
    lateinit var dailyClosureManager: DailyClosureManager

    private val viewModel: ReceiptProcessingDialogViewModel by viewModels()
    /**
     * viewModels() scopes this instance to the fragment, not to the activity.
     */
    private val parkingViewModel: ParkingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentReceiptProcessingDialogBinding.inflate(inflater, container, false).apply {
            viewModel = this@ReceiptProcessingDialogFragment.viewModel
            // Without a lifecycle owner, LiveData bound in the layout would not update the views.
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so a SetResultAndDismiss event
        // is the only path shown that closes it.
        isCancelable = false
        // Events are handled in onEach; the observer only keeps collection bound to the view lifecycle
        FlowObserver(viewLifecycleOwner, viewModel.eventsFlow.onEach {
            when (it) {
                Event.StartProcessing -> startProcessing()
                is Event.SetResultAndDismiss -> setResultAndDismiss(it.result)
            }
        }) {}
    }

    private fun startProcessing() {
        // Activity and view are passed as lambdas so they are read when the closure manager needs
        // them rather than captured now. The view may be null by then.
        dailyClosureManager.automaticExecution(
            { requireActivity() },
            { view }
        ) {
            // Processing starts only when the closure manager invokes this callback.
            viewModel.process(parkingViewModel)
        }
    }

    private fun setResultAndDismiss(result: ReceiptProcessingResultData) {
        setFragmentResult(PROCESS_REQUEST_KEY, bundleOf(PROCESS_RESULT_KEY to result))
        // The result is set before dismissing. Allowing state loss lets the dismiss go through
        // even after the state has been saved, instead of throwing.
        dismissAllowingStateLoss()
    }
}
