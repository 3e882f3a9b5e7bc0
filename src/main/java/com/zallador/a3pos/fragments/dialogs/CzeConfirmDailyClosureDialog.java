/*
 * Asks the user to confirm the Czech daily fiscal closure and, on yes, runs it through the
 * fragment tagged CLOSURES when that fragment is a BaseClosuresFragment. The route depends on the
 * stored communication setting. Native network without the network manager mode sends a closure
 * ticket over the network. Native USB sends it over USB. Every other setting falls back to the
 * fragment's own doDailyClosure. On both native routes, the closure is recorded in the database
 * only when the report callback reports success.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.base.BaseClosuresFragment;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

public class CzeConfirmDailyClosureDialog extends DialogFragment
{
    public static final String TAG = CzeConfirmDailyClosureDialog.class.getSimpleName();

    public static CzeConfirmDailyClosureDialog newInstance() {
        CzeConfirmDailyClosureDialog fragment = new CzeConfirmDailyClosureDialog();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SPManager spManager = new SPManager(getContext());
        // The report's callbacks run after this dialog has closed, when getContext() is null.
        final Context context = requireContext().getApplicationContext();
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.closures_fiscal)
                .setMessage(R.string.cze_confirm_daily_closure_message)
                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Fragment closuresFragment = getFragmentManager().findFragmentByTag("CLOSURES");
                        if (closuresFragment != null && closuresFragment instanceof BaseClosuresFragment) {
                            BaseClosuresFragment fragment = (BaseClosuresFragment) closuresFragment;

                            // Network is tested first. When the network manager mode is also set,
                            // the choice moves on to the USB test and then to doDailyClosure.
                            if (spManager.isNativeNetworkCommunication() && !spManager.isNativeNetworkManagerCommunication()) {
                                fragment.sendNativeReport(spManager, true, NativeTicketsCreator.createClosureTicket(true), success -> {
                                    if (success) {
                                        // Only a successful report records the closure; on failure
                                        // nothing is written by this dialog.
                                        DBUtils.successfulDailyClosure(context);
                                    }
                                });
                            } else if (spManager.isNativeUsbCommunication()) {
                                fragment.sendNativeReportViaUsb(spManager, true, NativeTicketsCreator.createClosureTicket(true), success -> {
                                    if (success) {
                                        DBUtils.successfulDailyClosure(context);
                                    }
                                });
                            } else {
                                // No success callback is passed on this route, so this dialog
                                // records nothing itself.
                                fragment.doDailyClosure();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.common_no, null)
                .create();
    }
}
