/*
 * Shows the customer email and report dialogs only when none with the same tag exists, and runs
 * fragment actions once the view lifecycle is resumed with unsaved state.
 */
package com.zallador.a3pos.fragments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zallador.a3pos.fragments.dialogs.ReportDialogFragment
import com.zallador.a3pos.fragments.dialogs.customerEmail.CustomerEmailDialogFragment

object FragmentUtil {

    fun showCustomerEmailDialogFragment(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        listener: EmailDialogResultListener,
    ) {
        // Checking the tag keeps repeat calls from stacking dialogs.
        if (fragmentManager.findFragmentByTag("CustomerEmailDialogFragment") == null) {
            fragmentManager.setFragmentResultListener(
                "CUSTOMER_EMAIL_DIALOG_RESULT_KEY",
                lifecycleOwner
            ) { _, result ->
                listener.onResult(result.getString("BUNDLE_KEY_EMAIL"))
                // Clearing the listener after the first result makes it one-shot, so a later
                // dialog registers a new one.
                fragmentManager.clearFragmentResultListener("CUSTOMER_EMAIL_DIALOG_RESULT_KEY")
            }

            CustomerEmailDialogFragment.newInstance()
                .show(fragmentManager, "CustomerEmailDialogFragment")
        }
    }

    @JvmStatic
    fun FragmentManager.showReportDialogFragment(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
    ) {
        if (findFragmentByTag("ReportDialogFragment") == null) {
            ReportDialogFragment.newInstance(titleRes, messageRes)
                .show(this, "ReportDialogFragment")
        }
    }

    /**
     * Runs the action right away if the view is resumed and the state is not saved,
     * otherwise once the view lifecycle resumes.
     */
    fun Fragment.runWhenViewResumed(action: () -> Unit) {
        // viewLifecycleOwner is read before any check and throws when there is no view, so callers
        // need a live view.
        val lifecycle = viewLifecycleOwner.lifecycle
        if (isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !parentFragmentManager.isStateSaved) {
            action()
            return
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // If state is already saved at resume, the action is dropped rather than retried,
                // and the observer is removed either way.
                if (!parentFragmentManager.isStateSaved) action()
                owner.lifecycle.removeObserver(this)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Removing the observer on destroy stops a view that never resumes from holding
                // the action.
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    @JvmStatic
    fun Fragment.runWhenViewResumedCompat(action: Runnable) {
        // Wraps the Runnable so Java callers get the same deferral.
        runWhenViewResumed { action.run() }
    }
}
