/*
 * Runs the daily Z closure automatically, without a prompt, whenever the closure manager reports
 * one is required. Manual runs are passed on to RequiredDailyClosureResolver. Both
 * showDailyClosureRequiredDialogOrContinue and automaticExecution launch a main-thread coroutine.
 * It checks isZClosureRequired, shows a progress dialog, runs doZClosure and then hands the dialog
 * to dismissProgress in a finally block.
 */
package com.zallador.a3pos.manager.closures.resolver

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.manager.closures.MobileClosureManager
import com.zallador.a3pos.utils.Constants
import com.zallador.a3pos.utils.tryShowProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutomaticDailyClosureResolver(
    private val mobileClosureManager: MobileClosureManager,
    private val requiredDailyClosureResolver: RequiredDailyClosureResolver,
    private val nativeCommunicator: NativeCommunicator
): DailyClosureResolver {

    override fun showDailyClosureRequiredDialogOrContinue(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onNotRequired: Runnable
    ) {
        // No confirmation dialog is shown here. onNotRequired runs both when no closure is needed
        // and after a successful closure.
        automaticExecution(activityProvider, viewProvider ,onNotRequired)
    }

    override fun automaticExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable?
    ) {
        // The activity and view are read through the providers only when needed inside the
        // coroutine, not captured when the call is made.
        CoroutineScope(Dispatchers.Main).launch {
            val isClosureRequired = mobileClosureManager.isZClosureRequired()
            // When no closure is required, onSuccess runs at once and no dialog appears.
            if (!isClosureRequired) { onSuccess?.run(); return@launch }

            // This timestamp lets dismissProgress keep the dialog up for a minimum time.
            val startTime = System.currentTimeMillis()
            val dialog = activityProvider().tryShowProgressDialog(R.string.work_in_progress_please_wait)
            try {
                mobileClosureManager.doZClosure(false)
                onSuccess?.run()
            } catch (ex: Exception) {
                // If the view or its context is gone, the exception is not reported and onSuccess
                // does not run.
                viewProvider()?.context?.let {
                    NativeExceptionUtils.handleCommunicationStatusException(
                        ex,
                        it
                    )
                }
            } finally {
                // Dismissing in finally closes the dialog after both success and failure.
                dismissProgress(dialog, startTime)
            }
        }
    }

    override fun manualExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable?
    ) {
        requiredDailyClosureResolver.manualExecution(activityProvider, viewProvider, onSuccess)
    }

    // Keeps the progress dialog visible for at least 500 ms before dismissing it.
    private suspend fun dismissProgress(
        dialog: DialogFragment?,
        startTime: Long
    ) {
        // A null dialog means none was shown, so there is nothing to wait for.
        if (dialog == null) return
        val duration = System.currentTimeMillis() - startTime
        // Example: with a 500 ms minimum and a closure taking 200 ms, it waits 300 ms more; a
        // closure taking 700 ms skips the wait.
        if (duration < Constants.DIALOG_DISMISS_DELAY_MS) {
            kotlinx.coroutines.delay(Constants.DIALOG_DISMISS_DELAY_MS - duration)
        }
        // Allowing state loss lets dismissal proceed even after the activity has saved its state.
        dialog.dismissAllowingStateLoss()
    }
}
