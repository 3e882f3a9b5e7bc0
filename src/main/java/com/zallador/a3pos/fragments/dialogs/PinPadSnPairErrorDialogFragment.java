/*
 * Shows an alert after a pin pad pairing fails, offering to cancel with a snackbar warning, retry
 * the pairing, or open the settings screen. Retry reads the stored printer and communication
 * configuration. Only when that configuration is a FiskalPro pin pad does it start a
 * NativePairThread with the pin pad's address, port and serial number, with a progress dialog
 * showing. The outcome comes back through the listener built in getOnPairThreadListener. On
 * success the progress dialog is closed, the reported IP address is written into the stored
 * configuration and a toast is shown. On failure a fresh copy of this dialog is added so the user
 * can choose again, and both outcomes reset the requested orientation to the user's setting.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.nativeprotocol.NativePairThread;
import com.zallador.a3pos.fragments.settings.SettingsFragment;
import com.zallador.a3pos.interfaces.OnPairThreadListener;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.models.PrinterAndCommunicationConfigurationKt;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.UIUtils;

public class PinPadSnPairErrorDialogFragment extends DialogFragment {

    /**
     * Also used as the fragment tag when the failure callback re-adds a new copy of this dialog,
     * and as the logger name.
     */
    public static final String TAG = "PinPadSnPairErrorDialogFragment";
    private final Log log = Logging.create(TAG);

    /**
     * No arguments are stored, because all of the dialog's text comes from resources, so a
     * recreated instance needs nothing restored.
     */
    public static PinPadSnPairErrorDialogFragment newInstance() {
        PinPadSnPairErrorDialogFragment pinPadSnPairErrorDialogFragment = new PinPadSnPairErrorDialogFragment();

        return pinPadSnPairErrorDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The wrapper applies the app's alert style on top of the host activity's context.
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.pair_dialog_message)
                .setNeutralButton(R.string.common_cancel, (dialog, which) -> {
                    // Cancel leaves the stored configuration untouched and only warns, on the
                    // activity's root_view, that the device may not be paired correctly.
                    UIUtils.showSnackbar(getActivity().findViewById(R.id.root_view), R.string.pair_dialog_toast_device_may_not_be_paired_correctly, Snackbar.LENGTH_LONG, 3);
                })
                .setPositiveButton(R.string.common_repeat, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final AppCompatActivity activity = (AppCompatActivity) getActivity();
                        // The progress dialog stays up until a listener callback dismisses it; the
                        // null checks on it below allow for a null result here.
                        final DialogFragment progress = Utils.showProgressDialog(activity, R.string.fiscal_pairing);

                        final PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(activity);

                        // Only a FiskalPro pin pad configuration can be re-paired; any other type,
                        // or a null configuration (instanceof is false for null), just closes the
                        // progress dialog.
                        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
                            PrinterAndCommunicationConfiguration.FiskalPro.PinPad pinPad = (PrinterAndCommunicationConfiguration.FiskalPro.PinPad) configuration;

                            NativePairThread nativePairThread = new NativePairThread(
                                    pinPad.getIpv4address().getSubAddress(),
                                    pinPad.getIpv4address().getPort(),
                                    pinPad.getSn(),
                                    false,
                                    getOnPairThreadListener(progress, activity));

                            // The pairing result is not returned here; it arrives only through the
                            // listener passed to the constructor.
                            nativePairThread.start();
                        } else if (progress != null) {
                            progress.dismissAllowingStateLoss();
                        }
                    }
                })
                .setNegativeButton(R.string.pair_dialog_go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingsFragment settingsFragment = new SettingsFragment();
                        // The fragment is added rather than replaced, so the current screen stays
                        // underneath, and the back stack entry lets Back close settings again.
                        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, settingsFragment).addToBackStack(null).commit();
                    }
                })
                .create();
    }


    /**
     * Interface metods to check current status of Native communication process
     *
     * @param progress dialog to dismiss
     * @param context  context to run operations
     * @return an asociated object
     */
    @NonNull
    private OnPairThreadListener getOnPairThreadListener(final DialogFragment progress, final AppCompatActivity context) {
        // The listener captures the progress dialog and the activity, not this fragment, so its
        // callbacks still work after this dialog has been closed.
        return new OnPairThreadListener() {
            @Override
            public void onStart() {
                log.send(new Event.Info.Verbose("onStart"));
            }

            @Override
            public void onFinishSuccess(String pid, String ipAddress) {
                log.send(new Event.Info.Verbose("onFinishSuccess"));

                // Dismissing with state loss allowed lets the progress dialog close even if the
                // activity has already saved its state.
                if (progress != null) progress.dismissAllowingStateLoss();

                // The configuration is read again here instead of reusing the one from the click,
                // so the copy is based on what is stored now.
                final PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);
                if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
                    PrinterAndCommunicationConfiguration.FiskalPro.PinPad pinPad = ((PrinterAndCommunicationConfiguration.FiskalPro.PinPad) configuration);
                    // copyWith receives the pin pad and the IP address reported by pairing, and
                    // its result replaces the stored configuration.
                    PrinterAndCommunicationUtils.setConfiguration(context,
                            PrinterAndCommunicationConfigurationKt.copyWith(pinPad, ipAddress));

                    final OfflineFiscalWatch offlineFiscalWatch = OfflineFiscalWatch.INSTANCE(context.getApplicationContext());
                    // INSTANCE can return null, in which case the watch is simply not notified.
                    if (offlineFiscalWatch != null) offlineFiscalWatch.logAboutOfflineFileWatchHasBeenCalled();

                    // The toast is posted through runOnUiThread, so it is shown on the UI thread
                    // whichever thread invoked this callback.
                    context.runOnUiThread(() -> Toast.makeText(context, R.string.settings_pairing_success, Toast.LENGTH_SHORT).show());
                }
                // Runs even when the stored configuration is no longer a pin pad, so the
                // orientation is always released after success.
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }

            @Override
            public void onFinishFailed() {
                log.send(new Event.Info.Verbose("onFinishFailed"));
                if (progress != null) progress.dismissAllowingStateLoss();

                // A new instance is shown instead of reusing this one; it is made non-cancelable
                // so the user has to pick cancel, repeat or settings.
                DialogFragment connectionErrorDialog = PinPadSnPairErrorDialogFragment.newInstance();
                connectionErrorDialog.setCancelable(false);
                // commitAllowingStateLoss lets the retry dialog be added even after the activity
                // saved its state.
                context.getSupportFragmentManager().beginTransaction().add(connectionErrorDialog, PinPadSnPairErrorDialogFragment.TAG).commitAllowingStateLoss();

                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        };
    }

}
