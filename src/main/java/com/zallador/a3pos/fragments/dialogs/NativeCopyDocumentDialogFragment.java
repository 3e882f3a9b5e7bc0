/*
 * Confirmation dialog that prints a document copy through the native protocol. On confirm, it
 * takes the copy ticket from NativeTicketsCreator and sends it one of two ways, chosen by an
 * SPManager setting: over USB through PaymentFragment, or over TCP in a NativeAsyncTask. Both
 * paths share one listener built by createListener. That listener shows progress on start and
 * passes the result to handleResult. handleResult stops progress, shows a toast for paper or
 * closure errors, and otherwise closes the bill in PaymentFragment and dismisses the dialog.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.fragments.base.BaseCopyDocumentDialogFragment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.peldeto.a3softlogger.Logger;

public class NativeCopyDocumentDialogFragment extends BaseCopyDocumentDialogFragment {
    public static final String TAG = NativeCopyDocumentDialogFragment.class.getSimpleName();

    /**
     * No arguments are needed, because the copy ticket is built at send time.
     */
    public static NativeCopyDocumentDialogFragment newInstance() {
        NativeCopyDocumentDialogFragment
                fragment = new NativeCopyDocumentDialogFragment();

        return fragment;
    }

    @Override
    protected View.OnClickListener getPositiveClickListener() {
        // The context, SPManager and fragment manager are captured when the listener is built and
        // reused by the send path and result handling.
        final Context context = getContext();
        final SPManager spManager = new SPManager(context);
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The USB path needs PaymentFragment under its tag; without it nothing is sent and
                // no progress appears.
                if (spManager.isNativeUsbCommunication()) {
                    Fragment fragment = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                    if (fragment != null && fragment instanceof PaymentFragment) {
                        ((PaymentFragment) fragment).sendNativeTicketViaUsb(NativeTicketsCreator.createCopyTicket(), createListener(context, spManager, fragmentManager));
                    }
                } else {
                    // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's
                    // default serial executor.
                    getNativeServiceClient(context, spManager, fragmentManager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        };
    }

    private NativeAsyncTask getNativeServiceClient(final Context context, final SPManager spManager, final FragmentManager fragmentManager) {
        // A new copy ticket is created for each send.
        return new NativeAsyncTask(spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                NativeTicketsCreator.createCopyTicket(),
                createListener(context, spManager, fragmentManager));
    }

    private BNPIServiceEvents createListener(final Context context, final SPManager spManager, final FragmentManager fragmentManager) {
        return new BNPIServiceEvents() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                handleResult(result, context, spManager, fragmentManager);
            }
        };
    }

    private void handleResult(final BNPOperationResult result, final Context context, final SPManager spManager, final FragmentManager fragmentManager) {
        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
        stopProgress();
        // An exception leaves the dialog open so the copy can be retried.
        if (result.Exception != null) {
            if (result.Exception instanceof OutOfPaperException) {
                Toast.makeText(context, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
            } else if (result.Exception instanceof RequiredClosureException) {
                Toast.makeText(context, R.string.status_required_closure, Toast.LENGTH_LONG).show();
            }
        } else {
            final Fragment fragment = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
            // The dialog is dismissed only when PaymentFragment is found; otherwise it stays open
            // after progress stops.
            if (fragment != null && fragment instanceof PaymentFragment) {
                ((PaymentFragment) fragment).closeOberonBillFromNativeComm();
                dismiss();
            }
        }
    }
}
