/*
 * Base for printer and communication settings screens, giving subclasses helpers that turn
 * view-model events into a snackbar or alert dialogs. Each dialog button calls back into the view
 * model. The confirm buttons pass the event's newConfiguration back, so the view model gets the
 * pending configuration it sent. Each helper does nothing when the binding or context is null, so
 * an event that arrives after the view is gone is dropped silently.
 */
package com.zallador.a3pos.fragments.settings.printer

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import com.zallador.a3pos.R
import sk.aldatra.kit.feature.commonbinding.BindingFragment
import sk.aldatra.utils.UIUtils

abstract class PrinterAndCommunicationSettingsBaseFragment<B : ViewDataBinding, VM : PrinterAndCommunicationSettingsBaseFragmentViewModel> : BindingFragment<B, VM>() {

    override val attachViewModelLifecycleObserver = true

    /**
     * Forwards the event's string resource, length and priority unchanged, anchored on the
     * binding's root view.
     */
    protected fun showSnackBar(event: PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.ShowSnackBar) {
        binding?.let {
            UIUtils.showSnackbar(
                it.root,
                event.stringRes,
                event.length,
                event.priority
            )
        }
    }

    /**
     * Yes applies event.newConfiguration through the view model, and Cancel reports the refusal
     * without a configuration.
     */
    protected fun showParkedReceiptsExistWarningDialog(
        event: PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.ShowParkedReceiptsExistWarningDialog
    ) {
        context?.let {
            AlertDialog.Builder(ContextThemeWrapper(it, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.warning_has_other_mode_parked_receipts)
                .setPositiveButton(R.string.common_yes) { _, _ ->
                    viewModel.onParkedReceiptsExistWarningDialogPositiveButtonClick(event.newConfiguration)
                }
                .setNegativeButton(R.string.common_cancel) { _, _ ->
                    viewModel.onParkedReceiptsExistWarningDialogNegativeButtonClick()
                }
                .create()
                .show()
        }
    }

    /**
     * Works like the parked-receipts dialog but uses the message about receipts without closure
     * and its own pair of view-model callbacks.
     */
    protected fun showConfirmPrintModeChangeClosureDialog(
        event: PrinterAndCommunicationSettingsBaseFragmentViewModel.Event.ShowConfirmPrintModeChangeClosureDialog
    ) {
        context?.let {
            AlertDialog.Builder(ContextThemeWrapper(it, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.warning_has_other_mode_receipts_without_closure)
                .setPositiveButton(R.string.common_yes) { _, _ ->
                    viewModel.onConfirmPrintModeChangeClosureDialogPositiveButtonClick(event.newConfiguration)
                }
                .setNegativeButton(R.string.common_cancel) { _, _ ->
                    viewModel.onConfirmPrintModeChangeClosureDialogNegativeButtonClick()
                }
                .create()
                .show()
        }
    }

    /**
     * Takes no event because there is nothing to apply. OK and Cancel call the same view-model
     * method, so both only dismiss.
     */
    protected fun showPrintModeChangeNotPossibleDialog() {
        context?.let {
            AlertDialog.Builder(ContextThemeWrapper(it, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.warning_not_possible_without_closure)
                .setPositiveButton(R.string.common_ok) { _, _ ->
                    viewModel.onConfirmPrintModeChangeClosureDialogButtonClick()
                }
                .setNegativeButton(R.string.common_cancel) { _, _ ->
                    viewModel.onConfirmPrintModeChangeClosureDialogButtonClick()
                }
                .create()
                .show()
        }
    }
}
