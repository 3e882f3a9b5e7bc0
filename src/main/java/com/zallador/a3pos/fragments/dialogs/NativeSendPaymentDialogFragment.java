/*
 * Confirmation dialog that sends a native-protocol payment ticket, held as an array of command
 * strings, together with its Receipt, over USB or TCP. Before each send it passes the commands
 * through NativeTicketsCreator.changeUti with the receipt's stored UUID, reloaded from the
 * database, or with a random one. The updated commands are kept in the field. A shared listener
 * shows progress. On a result without an exception, it gives the receipt a new UUID if the payment
 * was not accepted, then passes the result and commands to PaymentFragment.completesNativePayment
 * and dismisses. Cancelling restores the payment.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.fragments.base.BaseCzeSendPaymentDialogFragment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.peldeto.a3softlogger.Logger;

import java.util.UUID;

public class NativeSendPaymentDialogFragment extends BaseCzeSendPaymentDialogFragment {
    public static final String TAG = NativeSendPaymentDialogFragment.class.getSimpleName();
    private static final String COMMANDS_KEY = "NativeSendPaymentDialogFragment.COMMANDS_KEY";
    private static final String RECEIPT_KEY = "NativeSendPaymentDialogFragment.RECEIPT_KEY";

    private String[] commands;
    private Receipt receipt;

    /**
     * The receipt travels in the bundle as a Parcelable, and onCreate reads it back under the same
     * key.
     */
    public static NativeSendPaymentDialogFragment newInstance(String[] ticket, Receipt receipt) {
        Bundle args = new Bundle();
        args.putStringArray(COMMANDS_KEY, ticket);
        args.putParcelable(RECEIPT_KEY, receipt);
        NativeSendPaymentDialogFragment fragment = new NativeSendPaymentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The commands may be replaced on every confirm, so later sends start from the previous
        // updated array.
        commands = getArguments().getStringArray(COMMANDS_KEY);
        receipt = getArguments().getParcelable(RECEIPT_KEY);
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
                if (fragment != null && fragment instanceof PaymentFragment) {
                    ((PaymentFragment) fragment).restorePayment();
                }
            }
        };
    }

    @Override
    protected View.OnClickListener getPositiveClickListener() {
        final Context context = getContext();
        final SPManager spManager = new SPManager(context);
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newnUti = UUID.randomUUID().toString();
                if (receipt != null) {
                    // The receipt is reloaded by its unique id so the UUID reflects anything
                    // persisted since creation. After a rejected attempt, onFinish stores a new
                    // UUID, and the next confirm picks it up here.
                    receipt = Receipt.getReceiptById(context, receipt.getUniqueId());
                    // When the stored UUID is null or empty, the random id created above is used.
                    if (receipt.getUUID() != null && !receipt.getUUID().isEmpty()) {
                        newnUti = receipt.getUUID();
                    }
                }
                String[] updatedCommands = NativeTicketsCreator.changeUti(commands, newnUti, 1);
                // The sent array is kept so onFinish passes exactly these commands to
                // completesNativePayment.
                commands = updatedCommands;
                if (spManager.isNativeUsbCommunication()) {
                    Fragment fragment = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                    if (fragment != null && fragment instanceof PaymentFragment) {
                        ((PaymentFragment) fragment).sendNativeTicketViaUsb(updatedCommands, createListener(context, fragmentManager, spManager));
                    }
                } else {
                    getNativeServiceClient(context, fragmentManager, spManager, updatedCommands).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        };
    }

    private NativeAsyncTask getNativeServiceClient(final Context context, final FragmentManager fragmentManager, final SPManager spManager, final String[] updatedCommands) {
        return new NativeAsyncTask(spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                updatedCommands,
                createListener(context, fragmentManager, spManager));
    }

    private BNPIServiceEvents createListener(final Context context, final FragmentManager fragmentManager, final SPManager spManager) {
        return new BNPIServiceEvents() {

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFinish(final BNPOperationResult result) {
                Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
                stopProgress();
                // An exception leaves the dialog open for another attempt, and the receipt UUID is
                // not changed.
                if (result.Exception != null) {
                    if (result.Exception instanceof OutOfPaperException) {
                        Toast.makeText(context, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
                    } else if (result.Exception instanceof RequiredClosureException) {
                        Toast.makeText(context, R.string.status_required_closure, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Fragment fragment = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                    if (fragment != null && fragment instanceof PaymentFragment) {
                        PaymentFragment paymentFragment = (PaymentFragment) fragment;
                        // Any status other than accepted rotates and persists the receipt UUID, so
                        // the next confirm sends a different id. An accepted payment keeps its id.
                        if (result.Result != PaymentStatus.PAYMENT_IS_ACCEPTED) {
                            if (receipt != null) {
                                receipt.changeUuidAndPersist(context, UUID.randomUUID().toString());
                            }

                        }
                        // Runs for both accepted and non-accepted results, and the dialog is
                        // dismissed in both cases.
                        paymentFragment.completesNativePayment(result, fragmentManager, spManager, commands);
                        dismiss();
                    }
                }
            }
        };
    }
}
