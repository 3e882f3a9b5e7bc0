/*
 * Decides how a finished receipt is delivered (printed, emailed or recorded without printing) and
 * reports the choice to a PrintReceiptOptionsHandler. execute reads printDocumentOptions from the
 * remote settings repository, and FiscalProBackwardCompat's feature flags limit which choices are
 * possible. Asking the user first queries the native communicator for whether no-print is allowed.
 * It then shows a dialog whose buttons depend on that answer and on both flags. The email and
 * dialog paths finish in callbacks, so the handler may be called after execute returns. Plain
 * printing calls print with no argument; the other paths pass a PrintReceiptOptionInfo naming the
 * option.
 */
package com.zallador.a3pos.fragments.receipts

import androidx.fragment.app.Fragment
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.compat.FiscalProBackwardCompat
import com.zallador.a3pos.fragments.EmailDialogResultListener
import com.zallador.a3pos.fragments.FragmentUtil
import com.zallador.a3pos.models.PrintReceiptOptionInfo
import com.zallador.a3pos.utils.ManagerDataUtil
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.utils.UIUtils

class PrintReceiptExecutor(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val nativeCommunicator: NativeCommunicator,
    private val fragment: Fragment
) {

    fun execute(handler: PrintReceiptOptionsHandler) {
        with(remoteSettingsRepository) {
            // When the device supports neither no-print nor email, the remote setting is ignored
            // and the receipt is always printed.
            if (!FiscalProBackwardCompat.isWithoutPrintFeatureSupported() &&
                !FiscalProBackwardCompat.isSendToEmailFeatureSupported()) {
                handler.print()
            } else {
                when {
                    // Inside with, printDocumentOptions is read from the repository.
                    printDocumentOptions == RemoteSettingKey.PrintDocumentOptions.Option.PRINT ->
                        handler.print()
                    // An EMAIL setting on a device without email support falls through to the else
                    // branch and prints instead.
                    printDocumentOptions == RemoteSettingKey.PrintDocumentOptions.Option.EMAIL &&
                            FiscalProBackwardCompat.isSendToEmailFeatureSupported() ->
                        sendToEmail(handler)
                    printDocumentOptions == RemoteSettingKey.PrintDocumentOptions.Option.NO_PRINT &&
                            FiscalProBackwardCompat.isWithoutPrintFeatureSupported() ->
                        withoutPrint(handler)
                    // ASK_BEFORE_PRINT has no feature check here, because askBeforePrint chooses
                    // which buttons to offer.
                    printDocumentOptions == RemoteSettingKey.PrintDocumentOptions.Option.ASK_BEFORE_PRINT ->
                        askBeforePrint(handler)
                    else -> handler.print()
                }
            }
        }
    }

    /**
     * The address is known only after the dialog returns, so print is called from the listener
     * with whatever email it receives, null included.
     */
    private fun sendToEmail(printReceiptOptionsHandler: PrintReceiptOptionsHandler) {
        FragmentUtil.showCustomerEmailDialogFragment(
            fragment,
            fragment.childFragmentManager,
            object : EmailDialogResultListener {
                override fun onResult(email: String?) {
                    printReceiptOptionsHandler.print(
                        PrintReceiptOptionInfo(
                            RemoteSettingKey.PrintDocumentOptions.Option.EMAIL,
                            email
                        )
                    )
                }
            }
        )
    }

    private fun withoutPrint(printReceiptOptionsHandler: PrintReceiptOptionsHandler) {
        printReceiptOptionsHandler.print(
            PrintReceiptOptionInfo(
                RemoteSettingKey.PrintDocumentOptions.Option.NO_PRINT
            )
        )
    }

    private fun askBeforePrint(printReceiptOptionsHandler: PrintReceiptOptionsHandler) {
        // A no-print button is offered only when the response value is true and no-print is
        // supported. For example, true with only no-print supported gives the two-button
        // print/no-print dialog.
        ManagerDataUtil.isNoPrintAllowed(nativeCommunicator) { response ->
            if (response.value == true && FiscalProBackwardCompat.isWithoutPrintFeatureSupported() &&
                FiscalProBackwardCompat.isSendToEmailFeatureSupported()
            ) {
                // Both features are supported and no-print is allowed, so all three choices are
                // offered.
                UIUtils.askBeforePrintIsNoPrintAllowedAlertDialog(
                    fragment.requireActivity(),
                    { _, _ ->
                        // Print
                        printReceiptOptionsHandler.print()
                    },
                    { _, _ ->
                        // No print
                        withoutPrint(printReceiptOptionsHandler)
                    },
                    { _, _ ->
                        // Send to email
                        sendToEmail(printReceiptOptionsHandler)
                    }
                ).show()
            } else if (response.value == true && FiscalProBackwardCompat.isWithoutPrintFeatureSupported()) {
                UIUtils.askBeforePrintAlertDialog(
                    fragment.requireActivity(),
                    { _, _ ->
                        // Print
                        printReceiptOptionsHandler.print()
                    },
                    { _, _ ->
                        // No print
                        withoutPrint(printReceiptOptionsHandler)
                    }
                ).show()
            } else if (FiscalProBackwardCompat.isSendToEmailFeatureSupported()) {
                // Reached when no-print is not allowed or not supported but email is, so the user
                // chooses between printing and email.
                UIUtils.askBeforePrintAlertDialog(
                    fragment.requireActivity(),
                    { _, _ ->
                        // Print
                        printReceiptOptionsHandler.print()
                    },
                    { _, _ ->
                        // Send to email
                        sendToEmail(printReceiptOptionsHandler)
                    }
                ).show()
            } else {
                // Nothing beyond printing is available, so the receipt is printed without asking.
                printReceiptOptionsHandler.print()
            }
        }
    }
}
