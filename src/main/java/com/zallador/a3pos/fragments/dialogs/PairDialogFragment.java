/*
 * Shows an alert offering three choices after pairing: cancel, repeat, or open settings. The
 * dialog is also raised again by its own failure callback. Cancel only leaves a long snackbar
 * warning that the device may not be paired correctly. Repeat reads the terminal address and port
 * from SPManager, shows a progress dialog and starts either the ESC or the native pair thread,
 * both wired to one listener. The listener closes the progress dialog and either stores the
 * reported address with a success toast, or shows a fresh copy of this dialog, so each failure
 * returns the user here.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.epson.EscPairThread;
import com.zallador.a3pos.communication.nativeprotocol.NativePairThread;
import com.zallador.a3pos.fragments.base.BaseSettingsFragment;
import com.zallador.a3pos.fragments.cze.CzeSettingsFragment;
import com.zallador.a3pos.fragments.sk.SkSettingsFragment;
import com.zallador.a3pos.interfaces.OnPairThreadListener;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.peldeto.a3softlogger.Logger;

import sk.aldatra.utils.UIUtils;

public class PairDialogFragment extends DialogFragment {

    public static final String TAG = "PairDialogFragment";

    /**
     * The arguments bundle stays empty: everything the buttons need is read from SPManager when a
     * button is pressed.
     */
    public static PairDialogFragment newInstance() {

        Bundle args = new Bundle();
        PairDialogFragment fragment = new PairDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.pair_dialog_message)
                .setNeutralButton(R.string.common_cancel, (dialog1, which) -> {
                    // last argument is the snackbar view type
                    UIUtils.showSnackbar(getActivity().findViewById(R.id.root_view),
                            R.string.pair_dialog_toast_device_may_not_be_paired_correctly,
                            Snackbar.LENGTH_LONG,
                            3);
                })
                .setPositiveButton(R.string.pair_dialog_button_repeat, new DialogInterface.OnClickListener() {
                    // Repeat path: the progress dialog created here is handed to the listener,
                    // which is the only place it gets dismissed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final AppCompatActivity activity = (AppCompatActivity)getActivity();
                        final DialogFragment dialogFragment = Utils.showProgressDialog(activity, R.string.fiscal_pairing);
                        final SPManager spManager = new SPManager(getContext());
                        // Keeps every dotted part except the last, each followed by a dot, so an
                        // address of the form a.b.c.d yields the prefix a.b.c. for the pair
                        // thread.
                        String[] terminalIPAddressSplit = spManager.getTerminalIPAddressCZE().split("\\.");
                        String ipHead = "";
                        for (int i = 0; i < terminalIPAddressSplit.length - 1; i++) {
                            ipHead = ipHead.concat(terminalIPAddressSplit[i].concat("."));
                        }

                        // ESC mode is checked first and only one thread is started; when neither
                        // mode is set, no thread runs.
                        if (spManager.isEscNetworkCommunication()){
                            EscPairThread escPairThread = new EscPairThread(
                                    ipHead,
                                    spManager.getTerminalPortCZE(),
                                    Utils.getPrinterIP(activity),
                                    false,
                                    getOnPairThreadListener(dialogFragment, spManager, activity));
                            escPairThread.start();
                        } else if (spManager.isNativeNetworkCommunication()){
                            NativePairThread nativePairThread = new NativePairThread(
                                    ipHead,
                                    spManager.getTerminalPortCZE(),
                                    Utils.getPrinterIP(activity),
                                    false,
                                    getOnPairThreadListener(dialogFragment, spManager, activity));
                            nativePairThread.start();
                        }
                    }
                })
                .setNegativeButton(R.string.pair_dialog_go_to_settings, (dialog12, which) -> {
                    // The settings screen is chosen by environment: the SK variant for SK,
                    // otherwise the CZE variant.
                    BaseSettingsFragment settingsFragment =
                            new SPManager(requireContext()).isSKEnvironment()
                                    ? SkSettingsFragment.newInstance()
                                    : CzeSettingsFragment.newInstance();
                    // The settings fragment is added on top rather than replacing the container,
                    // and it goes on the back stack so Back returns to the current screen.
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, settingsFragment).addToBackStack(null).commit();
                })
                .create();
        return dialog;
    }

    /**
     * Both finish callbacks dismiss the progress dialog with state loss allowed, so dismissal does
     * not fail if the activity state was already saved.
     */
    private OnPairThreadListener getOnPairThreadListener(DialogFragment progress, SPManager spManager, AppCompatActivity activity) {
        return new OnPairThreadListener() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart");
            }

            @Override
            public void onFinishSuccess(String fpSerial, String fpIP) {
                Logger.d(TAG, "onFinishSuccess");
                if (progress != null) {
                    progress.dismissAllowingStateLoss();
                }
                // The address the pair thread reports replaces the stored terminal address, so the
                // next pairing builds its prefix from it.
                spManager.setTerminalIPAddressCZE(fpIP);
                // The toast is posted through runOnUiThread so it is shown on the UI thread
                // whichever thread makes the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.settings_pairing_success, Toast.LENGTH_SHORT).show();
                    }
                });
                // SCREEN_ORIENTATION_USER hands rotation back to the user's preference after
                // pairing ends; the failure path does the same.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }

            @Override
            public void onFinishFailed() {
                Logger.d(TAG, "onFinishFailed");
                if (progress != null) {
                    progress.dismissAllowingStateLoss();
                }
                // A new instance is shown instead of reusing this one, under the same TAG.
                DialogFragment dialogFragment = PairDialogFragment.newInstance();
                // Not cancelable, so Back or an outside touch cannot close it; the user must
                // choose one of the three buttons.
                dialogFragment.setCancelable(false);
                dialogFragment.show(activity.getSupportFragmentManager(), TAG);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        };
    }
}
