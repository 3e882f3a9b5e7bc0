/*
 * Asks the user to confirm a fiscal daily closure and, on Yes, hands the run to the injected
 * DailyClosureManager. Hilt fills dailyClosureManager before the dialog is built, and No just
 * closes the dialog without other action.
 */
package com.zallador.a3pos.fragments.dialogs

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.zallador.a3pos.R
import com.zallador.a3pos.manager.closures.DailyClosureManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class ConfirmDailyClosureDialog : Hilt_ConfirmDailyClosureDialog() {

    @Inject
    lateinit var dailyClosureManager: DailyClosureManager

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {

        return AlertDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.MyAlertDialogStyle))
            .setTitle(R.string.closures_fiscal)
            .setMessage(R.string.cze_confirm_daily_closure_message)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                parentFragment?.apply {
                    // Inside apply these references bind to the parent fragment, so the manager
                    // receives that fragment's activity and view as lookups it can call when
                    // needed rather than values taken now; with no parent fragment nothing runs.
                    dailyClosureManager.manualExecution(
                        ::getActivity,
                        ::getView,
                        null
                    )
                }
            }.setNegativeButton(R.string.common_no, null)
            .create()
    }

    companion object {
        @JvmField
        val TAG = ConfirmDailyClosureDialog::class.java.simpleName

        @JvmStatic
        fun newInstance() = ConfirmDailyClosureDialog()
    }
}
