/*
 * Binds the POS variant of the printer and communication settings screen to its view model and
 * turns the view model's one-off events into navigation, dialogs and snackbars. The binding gets
 * the view model first; once observation is ready, the event flow is collected against the view
 * lifecycle.
 */
package com.zallador.a3pos.fragments.settings.printer

import androidx.fragment.app.viewModels
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.LayoutPrinterAndCommunicationSettingsPosBinding
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsBaseFragmentViewModel.Event
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver

/**
 * Hilt generates the parent class with PrinterAndCommunicationSettingsBaseFragment as its
 * superclass, so the type arguments here pass through to that base.
 */
@AndroidEntryPoint(PrinterAndCommunicationSettingsBaseFragment::class)
class PrinterAndCommunicationSettingsPosFragment :
    Hilt_PrinterAndCommunicationSettingsPosFragment<
            LayoutPrinterAndCommunicationSettingsPosBinding,
            PrinterAndCommunicationSettingsPosFragmentViewModel>() {

    override val layoutId = R.layout.layout_printer_and_communication_settings_pos
    /**
     * viewModels scopes the view model to this fragment, so it survives configuration changes.
     */
    override val viewModel by viewModels<PrinterAndCommunicationSettingsPosFragmentViewModel>()

    override val onBindingCreated: (binding: LayoutPrinterAndCommunicationSettingsPosBinding) -> Unit = {
        it.fragmentViewModel = viewModel
    }

    override val onViewModelObserveReady: (viewModel: PrinterAndCommunicationSettingsPosFragmentViewModel) -> Unit = {
        val flow = it.eventsFlow.onEach { event ->
            when (event) {
                // activity is null once the fragment is detached, and the back request is then
                // dropped.
                Event.GoBack -> activity?.onBackPressed()
                Event.ShowPrintModeChangeNotPossibleDialog -> showPrintModeChangeNotPossibleDialog()
                is Event.ShowSnackBar -> showSnackBar(event = event)
                is Event.ShowParkedReceiptsExistWarningDialog -> showParkedReceiptsExistWarningDialog(
                    event
                )
                is Event.ShowConfirmPrintModeChangeClosureDialog -> showConfirmPrintModeChangeClosureDialog(
                    event
                )
                else -> Unit
            }
        }
        // Collects the flow while the view lifecycle is active; events are handled in onEach
        FlowObserver(viewLifecycleOwner, flow) {}
    }
}
