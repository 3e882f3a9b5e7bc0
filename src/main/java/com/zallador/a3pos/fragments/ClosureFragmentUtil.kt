/*
 * Runs the mobile X closure from a main-thread coroutine behind a progress dialog that stays up at
 * least half a second, and turns any exception into a communication-status report shown through
 * the view's context.
 */
package com.zallador.a3pos.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.manager.closures.MobileClosureManager
import com.zallador.a3pos.utils.tryShowProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ClosureFragmentUtil {

    @JvmStatic
    fun doMobileXClosure(
        nativeCommunicator: NativeCommunicator,
        mobileClosureManager: MobileClosureManager,
        activityProvider: () -> FragmentActivity,
        viewProvider: () -> View?,

        ) {
        CoroutineScope(Dispatchers.Main).launch {
            val beforeTime = System.currentTimeMillis()
            // The dialog may be null, in which case the finally block does nothing.
            val fragmentDialog = activityProvider().tryShowProgressDialog((R.string.closure_closure_progress_print))
            try {
                mobileClosureManager.doXClosure()
            } catch (e: Exception) {
                // The view is fetched only after the closure fails; if it or its context is null,
                // the exception is dropped without a report.
                viewProvider()?.context?.apply {
                    NativeExceptionUtils.handleCommunicationStatusException(e, this)
                }
            } finally {
                // Keeps the progress dialog visible for at least 500 ms
                fragmentDialog?.apply(){
                    val afterTime = System.currentTimeMillis()
                    if (afterTime - beforeTime < 500) {
                        // Example: a closure finishing in 120 ms waits 380 ms more before the
                        // dialog is dismissed.
                        delay(500 - (afterTime - beforeTime))
                    }
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
