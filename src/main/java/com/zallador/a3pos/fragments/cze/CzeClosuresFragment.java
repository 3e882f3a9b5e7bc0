/*
 * Czech variant of the closures screen: it reports a non-SK environment, leaves every cloud
 * closure hook empty, and supplies the click listener that prints an interval closure report. The
 * listener checks the from and to bounds inherited from BaseClosuresFragment. It shows an error
 * dialog when either bound is missing or they are out of order. Otherwise it sends a native
 * interval closure ticket over the network or over USB, depending on the stored communication
 * setting.
 */
package com.zallador.a3pos.fragments.cze;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.base.BaseClosuresFragment;
import com.zallador.a3pos.fragments.dialogs.ReportDialogFragment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

public class CzeClosuresFragment extends BaseClosuresFragment {

    private static final String TAG = CzeClosuresFragment.class.getSimpleName();

    public CzeClosuresFragment() {
        // Required empty public constructor
    }

    public static CzeClosuresFragment newInstance() {
        CzeClosuresFragment fragment = new CzeClosuresFragment();
        return fragment;
    }

    @Override
    protected boolean isSkEnvironment() {
        return false;
    }

    /**
     * Cloud closures are not sent in this variant, so all three cloud hooks do nothing.
     */
    @Override
    protected void sendReportClosureViaCloud() {
    }

    @Override
    protected void sendDailyClosureViaCloud() {

    }

    @Override
    protected void sendCashiersClosureViaCloud(String closureDate) {
    }

    @Override
    public View.OnClickListener getIntervalClosureClickListener() {
        // Created once when the listener is built and captured by it. The communication mode
        // checks below run again on every click.
        final SPManager spManager = new SPManager(getContext());

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from != null && to != null) {
                    if (from.compareTo(to) > 0) {
                        DialogFragment newFragment = ReportDialogFragment.newInstance(R.string.closures_error_wrong_interval_title, R.string.closures_error_wrong_interval);
                        newFragment.setCancelable(false);
                        newFragment.show( getFragmentManager(), "ReportDialogFragment");
                    } else {
                        if (spManager.isNativeNetworkCommunication()) {
                            // On the network route, an unpaired terminal ends the click without
                            // sending anything.
                            if (!isTerminalPaired())
                                return;

                            sendNativeReport(spManager, false, NativeTicketsCreator.createIntervalClosureTicket(from, to));
                        } else if (spManager.isNativeUsbCommunication()) {
                            sendNativeReportViaUsb(spManager, false, NativeTicketsCreator.createIntervalClosureTicket(from, to));
                        }
                    }
                } else {
                    DialogFragment newFragment = ReportDialogFragment.newInstance(R.string.closures_error_wrong_interval_title, R.string.closures_error_missing_interval);
                    newFragment.setCancelable(false);
                    newFragment.show( getFragmentManager(), "ReportDialogFragment");
                }
            }
        };
    }
}
