/*
 * Unblocks a blocked eKasa fiscal device, choosing the route from stored flags and the printer
 * configuration. A plain FiskalPro device gets the unblock command directly. PinPad and USB
 * devices first request an error ticket, take its UID from the reply, and only then send the
 * unblock command. Shared listeners show and hide the progress dialog, clear the stored blocking
 * state on success and report the outcome through Callback.
 */
package com.zallador.a3pos.utils

import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents
import com.zallador.a3pos.communication.fiscal.BNPOperationResult
import com.zallador.a3pos.communication.nativeprotocol.GeneralNativeAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.UsbNativeCommandPaymentResult
import com.zallador.a3pos.communication.nativeprotocol.model.GeneralNativeAsyncResult
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator
import sk.aldatra.utils.UIUtils

object EkasaUnblockUtils {

    fun interface Callback {
        fun onComplete(success: Boolean)
    }

    /**
     * Nothing happens, and the callback is never called, unless the environment is SK and the
     * manager has reported blocking. Configurations other than FiskalPro and Usb are ignored as
     * well.
     */
    fun callFiscalUnblock(context: Context, callback: Callback? = null) {
        val spManager = SPManager(context)
        if (spManager.isSKEnvironment && spManager.isManagerReportedEkasaBlocking) {
            val configuration = PrinterAndCommunicationUtils.getConfiguration(context)
            if (configuration is PrinterAndCommunicationConfiguration.FiskalPro) {
                // PinPad is a kind of FiskalPro, so it is checked first; otherwise it would take
                // the direct route below.
                if (configuration is PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
                    compatibleUnlock(context, configuration) {
                        callback?.onComplete(it)
                    }
                } else {
                    // This route has no error-ticket listener to show the dialog on start, so it
                    // is shown here. The unblock listener hides it again.
                    context.showProgressDialog()
                    NativeAsyncTask.sendNativeCommands(
                        configuration.ipv4address,
                        NativeTicketsCreator.getNewEKasaUnblockCommand(),
                        createEkasaUnblockListener(context, callback)
                    )
                }
            } else if (configuration is PrinterAndCommunicationConfiguration.Usb) {
                compatibleUnlock(context, configuration) {
                    callback?.onComplete(it)
                }
            }
        }
    }

    /**
     * @param onPositiveClickListener | What to do next if user wants to unblock now. Default behaviour is call [callFiscalUnblock] and call dismiss on dialog
     */
    @JvmOverloads
    fun showBlockingDialog(context: Context, onPositiveClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialogInterface, _ ->
        callFiscalUnblock(context) {
            // The dialog closes once the unblock finishes, whatever the outcome; the failure
            // notice appears only when the unblock did not succeed.
            dialogInterface.dismiss()
            if (!it) {
                UIUtils.showDialog(
                    context,
                    R.string.global_alert,
                    R.string.unblocking_failed_error_info_text,
                    sk.aldatra.kit.feature.hotspot.R.string.i_understand,
                ) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
            }
        }
    }
    ) {
        UIUtils.showDialog(
            context,
            context.getString(R.string.payment_dialog_blocking_info),
            context.getString(R.string.payment_dialog_blocking_detail_text),
            context.getString(R.string.payment_dialog_blocking_unblock_now),
            null,
            context.getString(R.string.payment_dialog_blocking_unblock_later),
            onPositiveClickListener,
            null,
            DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }, false, null
        )
    }

    /**
     * The two steps run in order: the unblock command is sent only after an error UID arrives, and
     * a null UID reports failure without sending anything.
     */
    private fun compatibleUnlock(context: Context, configuration: PrinterAndCommunicationConfiguration, callback: Callback? = null) {
        obtainErrorTicketUid(context, configuration) { errorUid ->
            if (errorUid == null) {
                callback?.onComplete(false)
            } else {
                callEkasaUnblock(context, configuration, errorUid, callback)
            }
        }
    }

    /**
     * Configurations other than PinPad and Usb never invoke the callback.
     */
    private fun obtainErrorTicketUid(context: Context, configuration: PrinterAndCommunicationConfiguration, callback: (uid: String?) -> Unit) {
        when (configuration) {
            is PrinterAndCommunicationConfiguration.FiskalPro.PinPad -> {
                GeneralNativeAsyncTask(
                    configuration.ipv4address,
                    NativeTicketsCreator.getErrorUidTicket(),
                    createErrorTicketUidListener(context, callback)
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

            is PrinterAndCommunicationConfiguration.Usb -> {
                NativeUsbClientAsyncTask.sendNativeCommands(
                    context,
                    NativeTicketsCreator.getErrorUidTicket(),
                    createErrorTicketUidListener(context, callback)
                )
            }
            else -> Unit
        }
    }

    /**
     * PinPad sends a ticket built from the error UID, while USB sends the generic unblock command
     * and does not use the UID. For any other configuration the progress dialog is hidden and the
     * callback is not called.
     */
    internal fun callEkasaUnblock(context: Context, configuration: PrinterAndCommunicationConfiguration, errorUID: String, callback: Callback? = null) {
        when (configuration) {
            is PrinterAndCommunicationConfiguration.FiskalPro.PinPad -> {
                NativeAsyncTask.sendNativeCommands(
                    configuration.ipv4address,
                    NativeTicketsCreator.createUnblockEkasaTicket(errorUID),
                    createEkasaUnblockListener(context, callback)
                )
            }

            is PrinterAndCommunicationConfiguration.Usb -> {
                NativeUsbClientAsyncTask.sendNativeCommands(
                    context,
                    NativeTicketsCreator.getNewEKasaUnblockCommand(),
                    createEkasaUnblockListener(context, callback)
                )
            }

            else -> context.hideProgressDialog()
        }
    }

    /**
     * The progress dialog stays open after a UID is found, so the following unblock command runs
     * under it until the unblock listener hides it.
     */
    private fun createErrorTicketUidListener(context: Context, callback: (String?) -> Unit): BNPIServiceEvents {
        return object : BNPIServiceEvents {
            override fun onStart() {
                context.showProgressDialog()
            }

            /**
             * A null result, a reported exception or a missing payload all pass null to the
             * callback.
             */
            override fun onFinish(result: BNPOperationResult<*>?) {
                if (result == null || result.Exception != null ||
                    result.Result == null
                ) {
                    context.hideProgressDialog()
                    callback(null)
                } else {
                    val errorResult = result.Result
                    // The reply text comes from the character data of a network result or from the
                    // string data of a USB result; any other result type yields no UID.
                    val uid = if (errorResult is GeneralNativeAsyncResult) {
                        getErrorUID(errorResult.data?.concatToString())
                    } else if (errorResult is UsbNativeCommandPaymentResult) {
                        getErrorUID(errorResult.stringData)
                    } else {
                        null
                    }
                    // The dialog is hidden here only when no UID exists, because in that case no
                    // further step will close it.
                    if (uid == null) {
                        context.hideProgressDialog()
                    }
                    callback(uid)
                }
            }
        }
    }

    private fun createEkasaUnblockListener(context: Context, callback: Callback? = null): BNPIServiceEvents {
        return BNPIServiceEvents { result ->
            context.hideProgressDialog()
            // Success means only a non-null result without an exception; the payload is not
            // inspected.
            val responseOk = result != null && result.Exception == null
            // The stored state is cleared before the callback runs, so the callback already sees
            // the device as unblocked.
            context.storeFinalResult(responseOk)
            callback?.onComplete(responseOk)
        }
    }
}
