/*
 * Runs the general printer and communication settings screen by binding its view model to the
 * layout and turning the view model's one-off events into UI actions such as going back, dialogs,
 * snackbars and a progress indicator. Events travel from eventsFlow through the when in
 * onViewModelObserveReady to a helper method each. PIN pairing is a round trip: a confirm dialog
 * is shown, its PIN comes back as a fragment result, and the PIN goes to the view model with the
 * event's target PIN and configuration.
 */
package com.zallador.a3pos.fragments.settings.printer

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding
import com.zallador.a3pos.fragments.dialogs.ConfirmPairingDialogFragment
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsBaseFragmentViewModel.Event
import com.zallador.a3pos.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver

@AndroidEntryPoint(PrinterAndCommunicationSettingsBaseFragment::class)
class PrinterAndCommunicationSettingsGeneralAndroidFragment :
    Hilt_PrinterAndCommunicationSettingsGeneralAndroidFragment<LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding, PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel>() {

    override val layoutId = R.layout.layout_printer_and_communication_settings_general_android

    override val viewModel: PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel by viewModels()

    /**
     * Gives the layout's data binding access to the view model under the name fragmentViewModel.
     */
    override val onBindingCreated: (binding: LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding) -> Unit = { binding ->
        binding.fragmentViewModel = viewModel
    }

    /**
     * The when covers each Event case and the handling happens in onEach, so FlowObserver gets an
     * empty block and viewLifecycleOwner.
     */
    override val onViewModelObserveReady: (viewModel: PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel) -> Unit = { viewModel ->
        viewModel
            .eventsFlow
            .onEach { event ->
                when (event) {
                    // activity is null once the fragment is detached, and then the event is
                    // dropped.
                    Event.GoBack -> activity?.onBackPressed()

                    Event.ShowPrintModeChangeNotPossibleDialog -> showPrintModeChangeNotPossibleDialog()

                    is Event.ShowSnackBar -> showSnackBar(event)

                    is Event.ShowParkedReceiptsExistWarningDialog -> showParkedReceiptsExistWarningDialog(event)

                    is Event.ShowConfirmPrintModeChangeClosureDialog -> showConfirmPrintModeChangeClosureDialog(event)

                    is Event.ShowProgressDialog -> showProgressDialog(event)

                    Event.HideProgressDialog -> hideProgressDialog()

                    is Event.ShowPinPairingDialog -> showPinPairingDialog(event)
                }
            }
            .let { flow -> FlowObserver(viewLifecycleOwner, flow) {} }
    }

    /**
     * The progress dialog is shown only when the host is an AppCompatActivity, and otherwise
     * nothing happens.
     */
    fun showProgressDialog(event: Event.ShowProgressDialog) {
        (activity as? AppCompatActivity)?.let { Utils.showProgressDialog(it, event.stringRes) }
    }

    fun hideProgressDialog() {
        (activity as? AppCompatActivity)?.let { Utils.dismissProgressDialog(it) }
    }

    fun showPinPairingDialog(event: Event.ShowPinPairingDialog) {
        parentFragmentManager.let { fm ->
            fm.setFragmentResultListener("CONFIRM_PAIRING_DIALOG_FRAGMENT_REQUEST_KEY", this) { _, bundle ->
                val confirmedPin = bundle.getString("CONFIRM_PAIRING_DIALOG_FRAGMENT_RESULT_KEY")
                // If the bundle lacks the result key, confirmedPin is null and is passed on
                // unchanged.
                viewModel.onPinPairingDialogResult(confirmedPin, event.targetPin, event.configuration)
                // Clearing after the first result means a later result can't reach the view model
                // with this event's stale data.
                fm.clearFragmentResultListener("CONFIRM_PAIRING_DIALOG_FRAGMENT_REQUEST_KEY")
            }
            ConfirmPairingDialogFragment.newInstance().apply {
                // The dialog can't be dismissed by back press or an outside touch.
                isCancelable = false
            }.show(fm, ConfirmPairingDialogFragment.TAG)
        }
    }

}
