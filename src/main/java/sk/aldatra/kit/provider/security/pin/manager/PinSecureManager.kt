/*
 * Shows PIN entry and confirmation dialogs and reports each PIN outcome through a
 * PinSecureListener. The PIN dialog is a titleless Dialog that hosts the PinPadView layout and
 * reports true only when the entry matches the expected PIN. The confirmation variants first show
 * an AlertDialog whose positive button opens that PIN dialog. One nullable field tracks the open
 * PIN dialog, so repeated requests are ignored while it shows.
 */
package sk.aldatra.kit.provider.security.pin.manager

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Window
import androidx.annotation.StringRes
import sk.aldatra.kit.provider.security.R
import sk.aldatra.kit.provider.security.pin.listnener.PinSecureListener
import sk.aldatra.kit.provider.security.pin.view.PinPadView

/**
 * Manager responsible for handling of any PIN protected parts of App
 */
class PinSecureManager {
    /**
     * Every submit and cancel path resets this to null, so the guard below lets a later call
     * through.
     */
    private var pinProtectDialog: Dialog? = null

    fun showPinProtectComponent(
        context: Context, PIN: String, pinSecureListener: PinSecureListener
    ) {
        // A repeated call while the dialog is up returns without ever calling its listener.
        if (pinProtectDialog?.isShowing == true) return

        pinProtectDialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.view_pinpad)
            findViewById<PinPadView>(R.id.pinpadView)?.setOnSubmitListener(object :
                PinPadView.OnSubmitListener {
                override fun onCompleted(pin: String) {
                    pinProtectDialog?.dismiss()
                    pinProtectDialog = null
                    // Uses an exact string match: if the expected PIN is "1234", the entry "1234"
                    // reports true and "1235" reports false.
                    pinSecureListener.onPinEntry(PIN == pin)
                }

                // A submit before the pad is full counts as a failed entry.
                override fun onIncompleteSubmit(pin: String) {
                    pinProtectDialog?.dismiss()
                    pinProtectDialog = null
                    pinSecureListener.onPinEntry(false)
                }
            })
            // Back press and outside touch end here; the submit paths call dismiss(), which
            // doesn't trigger this listener, so they report on their own.
            setOnCancelListener {
                pinProtectDialog = null
                pinSecureListener.onPinEntry(false)
            }
            show()
        }
    }

    fun showPinProtectComponentWithConfirmation(
        context: Context,
        pinCode: String,
        @StringRes confirmTitle: Int,
        @StringRes confirmText: Int? = null,
        @StringRes positiveButtonLabel: Int,
        @StringRes negativeButtonLabel: Int,
        pinSecureListener: PinSecureListener
    ) {
        // Resolves the resource IDs to strings and delegates; a null confirmText stays null.
        showPinProtectComponentWithConfirmation(
            context = context,
            pinCode = pinCode,
            confirmTitle = context.getString(confirmTitle),
            confirmText = confirmText?.let { context.getString(it) },
            positiveButtonText = context.getString(positiveButtonLabel),
            negativeButtonText = context.getString(negativeButtonLabel),
            pinSecureListener = pinSecureListener
        )
    }

    fun showPinProtectComponentWithConfirmation(
        context: Context,
        pinCode: String,
        confirmTitle: String,
        confirmText: String?,
        positiveButtonText: String,
        negativeButtonText: String,
        pinSecureListener: PinSecureListener
    ) {
        AlertDialog.Builder(context).create().apply {
            setTitle(confirmTitle)
            setMessage(confirmText)
            val dialogClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        // Only the positive button leads to PIN entry; the negative one dismisses
                        // without notifying the listener.
                        DialogInterface.BUTTON_POSITIVE -> showPinProtectComponent(
                            context, pinCode, pinSecureListener
                        )
                        else -> dialog.dismiss()
                    }
                }
            setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonText, dialogClickListener)
            setButton(AlertDialog.BUTTON_NEGATIVE, negativeButtonText, dialogClickListener)
            show()
        }
    }

    /**
     * A one-button message dialog that doesn't touch the PIN dialog state.
     */
    fun showInfoDialog(
        context: Context, title: String, message: String, buttonLabel: String
    ) {
        AlertDialog.Builder(context).create().apply {
            setTitle(title)
            setMessage(message)
            setButton(AlertDialog.BUTTON_POSITIVE, buttonLabel) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }
}
