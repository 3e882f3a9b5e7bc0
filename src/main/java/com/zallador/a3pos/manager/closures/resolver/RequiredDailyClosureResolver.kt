/*
 * Decides whether a daily Z closure must run before work continues, and runs it on the main thread
 * behind a progress dialog. showDailyClosureRequiredDialogOrContinue asks the manager and either
 * calls onNotRequired at once or shows a dialog whose Yes button passes onNotRequired to
 * manualExecution as its success callback. The activity and view come from providers, so they are
 * fetched when the coroutine runs, not when the call is made.
 */
package com.zallador.a3pos.manager.closures.resolver

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.manager.closures.MobileClosureManager
import com.zallador.a3pos.utils.Constants
import com.zallador.a3pos.utils.tryShowProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RequiredDailyClosureResolver(val mobileClosureManager: MobileClosureManager,
private val nativeCommunicator: NativeCommunicator
): DailyClosureResolver {
	
	override fun showDailyClosureRequiredDialogOrContinue(activityProvider: () -> Activity?, viewProvider: () -> View?, onNotRequired: Runnable) {
		CoroutineScope(Dispatchers.Main).launch {
			// If the activity is null, finishing or destroyed, no dialog is shown and
			// onNotRequired is not called.
			val activity = activityProvider() ?: return@launch
			if (activity.isFinishing || activity.isDestroyed) {
				return@launch
			}
			val isClosureRequired = mobileClosureManager.isZClosureRequired()
			if (isClosureRequired) {
				AlertDialog.Builder(ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
					.setTitle(R.string.global_alert)
					.setMessage(R.string.closure_required)
					.setPositiveButton(R.string.common_yes) { _, _ -> manualExecution(activityProvider, viewProvider, onNotRequired) }
					.setNegativeButton(R.string.common_no, null)
					.show()
			} else {
				onNotRequired.run()
			}
		}
	}
	
	override fun manualExecution(activityProvider: () -> Activity?, viewProvider: () -> View?, onSuccess: Runnable?) {
		CoroutineScope(Dispatchers.Main).launch {
			val start = System.currentTimeMillis()
			val progressDialog = activityProvider().tryShowProgressDialog(R.string.closure_closure_progress_print)
			try {
				mobileClosureManager.doZClosure(true)
				// Runs only when doZClosure returns without throwing.
				onSuccess?.run()
			} catch (e: Exception) {
				// The exception is reported only if the view and its context still exist.
				viewProvider()?.context?.let {
					NativeExceptionUtils.handleCommunicationStatusException(e, it)
				}
			} finally {
				progressDialog?.let {
					// Keep the progress dialog visible for at least 500 ms
					val elapsed = System.currentTimeMillis() - start
					// For example, if the closure took 200 ms, the delay adds
					// DIALOG_DISMISS_DELAY_MS minus 200 ms.
					if (elapsed < Constants.DIALOG_DISMISS_DELAY_MS) {
						delay(Constants.DIALOG_DISMISS_DELAY_MS - elapsed)
					}
					// Allowing state loss lets the dismissal go through even after the activity
					// has saved its state.
					it.dismissAllowingStateLoss()
				}
			}
		}
	}
}
