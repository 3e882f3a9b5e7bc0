/*
 * Wraps a native command exchange with progress UI and error handling. onStart records the start
 * time, shows a progress dialog and forwards to additionalListener. onFinish, for an
 * AppCompatActivity, waits until it is resumed, keeps the dialog up at least 500 ms from onStart,
 * dismisses it, then reacts to any response exception before forwarding the response. startTimeMs
 * is shared between the two calls, so onStart should come before onFinish.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.listener

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.exceptions.BlockingSituationException
import com.zallador.a3pos.communication.exceptions.ErrorFmException
import com.zallador.a3pos.communication.exceptions.OutOfPaperException
import com.zallador.a3pos.communication.exceptions.OutOfPaperFtOpenException
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse
import com.zallador.a3pos.utils.EkasaUnblockUtils
import com.zallador.a3pos.utils.OfflineFiscalWatch
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.tryDismissProgressDialog
import com.zallador.a3pos.utils.tryShowProgressDialog
import kotlinx.coroutines.delay
import sk.aldatra.utils.UIUtils

/**
 * Minimum visible time of the progress dialog, in milliseconds, counted from onStart.
 */
private const val DISMISS_DELAY_MS = 500

class HandledSimpleNativeListener @JvmOverloads constructor(
    private val communicator: NativeCommunicator,
    private val commands: Array<String>,
    private @StringRes val progressMessageRes: Int,
    private val activityProvider: () -> Activity?,
    private val viewProvider: () -> View?,
    private val additionalListener: SimpleNativeListener = SimpleNativeListener { }
) : SimpleNativeListener {

    // Evaluated at construction, so activityProvider must return a non-null activity then or
    // construction throws.
    private val context: Context = activityProvider()!!.applicationContext
    private val spManager by lazy { SPManager(context) }
    // Reset by each onStart; onFinish measures elapsed time from it.
    private var startTimeMs = System.currentTimeMillis()

    @CallSuper
    override fun onStart() {
        super.onStart()

        startTimeMs = System.currentTimeMillis()
        val activity = activityProvider.invoke()
        activity.tryShowProgressDialog(progressMessageRes)

        additionalListener.onStart()
    }

    @CallSuper
    override fun onFinish(response: NativeResponse) {
        val activity = activityProvider.invoke()
        if (activity is AppCompatActivity) {
            // Dismissal and result handling wait until the activity is resumed; if the lifecycle
            // is destroyed first, additionalListener.onFinish never runs.
            activity.lifecycleScope.launchWhenResumed {
                // Keep the progress dialog visible for at least DISMISS_DELAY_MS
                val timeFromStart = System.currentTimeMillis() - startTimeMs
                if (timeFromStart < DISMISS_DELAY_MS) {
                    // Example: a reply 200 ms after onStart waits 300 ms more; a reply after 700
                    // ms does not wait.
                    delay(DISMISS_DELAY_MS - timeFromStart)
                }
                activity.tryDismissProgressDialog()
                resumeAfterFinish(response)
            }
        } else {
            // For a null or non-AppCompat activity there is no delay and no dismissal here.
            resumeAfterFinish(response)
        }
    }

    private fun resumeAfterFinish(response: NativeResponse) {
        if (response.exception != null) {
            // With no view, the error is not shown, but additionalListener.onFinish still runs.
            viewProvider.invoke()?.let { rootView -> handleException(rootView, response.exception) }
        }

        additionalListener.onFinish(response)
    }

    // when takes the first matching branch, so branch order decides the reaction if one exception
    // type extends another.
    private fun handleException(root: View, exception: Exception) {
        when (exception) {
            is OutOfPaperFtOpenException -> {
                // The action resends the same commands, passing this listener again to receive the
                // retry's result.
                UIUtils.showNativePrintInterruptedErrorWithActionSnackbar(root, { v ->
                    communicator.send(commands, this)
                })
            }
            is OutOfPaperException -> {
                UIUtils.showNativePrintInterruptedErrorSnackbar(
                    root,
                    R.string.native_print_interrupted_error
                )
            }
            is ErrorFmException -> {
                UIUtils.showNativePrintInterruptedErrorSnackbar(
                    root,
                    R.string.native_print_fm_error
                )
            }
            is BlockingSituationException -> {
                // The blocking flag is stored first, then state is refreshed when an
                // OfflineFiscalWatch instance exists, then the unblock dialog is shown.
                spManager.isManagerReportedEkasaBlocking = true
                OfflineFiscalWatch.INSTANCE(root.context)?.refreshEkasaState()
                EkasaUnblockUtils.showBlockingDialog(root.context)
            }
            else -> {
                NativeExceptionUtils.handleCommunicationStatusException(
                    exception,
                    root.context,
                )
            }
        }
    }
}
