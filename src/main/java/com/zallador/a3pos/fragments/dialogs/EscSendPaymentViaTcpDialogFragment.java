/*
 * Shows the confirmation dialog for sending a card payment to a payment terminal over TCP. The
 * ticket and card sum come from the fragment arguments. On confirm, it builds a command string
 * around a fresh request id and hands it, with the ticket, to a PaymentServiceClient that uses the
 * terminal address and port from SPManager. The client's listener shows progress on start and
 * passes card messages to the PaymentFragment found by tag. On finish it calls
 * completesCZEPayment, which either reports paper or closure errors or, on acceptance, counts the
 * document and returns to the cash desk. Cancelling restores the payment in PaymentFragment.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.epson.PaymentServiceClient;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.epson.interfaces.PaymentListener;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.fragments.base.BaseCzeSendPaymentDialogFragment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.SPManager;
import com.peldeto.a3softlogger.Logger;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class EscSendPaymentViaTcpDialogFragment extends BaseCzeSendPaymentDialogFragment {
    private String ticket;
    private String sumCardPayments;
    public static final String TAG = EscSendPaymentViaTcpDialogFragment.class.getSimpleName();

    /**
     * The argument keys must match the strings read back in onCreate exactly, or both fields end
     * up null.
     */
    public static EscSendPaymentViaTcpDialogFragment newInstance(String sumCardPayments, String ticket) {
        Bundle args = new Bundle();
        args.putString("BaseCzeSendPaymentDialogFragment.TICKET", ticket);
        args.putString("BaseCzeSendPaymentDialogFragment.SUM_CARD_PAYMENTS", sumCardPayments);
        EscSendPaymentViaTcpDialogFragment fragment = new EscSendPaymentViaTcpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either value can still be null here; the positive listener checks for that before
        // building a command.
        ticket = getArguments().getString("BaseCzeSendPaymentDialogFragment.TICKET");
        sumCardPayments = getArguments().getString("BaseCzeSendPaymentDialogFragment.SUM_CARD_PAYMENTS");
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Does nothing when no PaymentFragment is registered under its tag.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
                if (fragment != null && fragment instanceof PaymentFragment) {
                    ((PaymentFragment) fragment).restorePayment();
                }
            }
        };
    }

    @Override
    protected View.OnClickListener getPositiveClickListener() {
        // The manager is captured once, so the click handler and all later payment callbacks look
        // up PaymentFragment through the same instance.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a ticket or a sum, nothing is sent to the terminal, and the flow goes
                // back to the cash desk with both flags false.
                if (ticket == null || sumCardPayments == null) {
                    Fragment fragment = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                    if (fragment != null && fragment instanceof PaymentFragment) {
                        ((PaymentFragment) fragment).backToCashdesk(false, false);
                    }
                }
                else {
                    // A new id is made on every click and passed twice: once embedded in the
                    // command and once as its own argument to the client.
                    String requestId = UUID.randomUUID().toString();
                    // The command is a fixed prefix, then the request id, a single backslash, the
                    // card sum and CRLF. For a sum of "12.50" it ends with "\12.50\r\n".
                    getCZEService(fragmentManager, getActivity(), "\u001cU1".concat(requestId).concat("\\").concat(sumCardPayments).concat("\r\n"), ticket, true, requestId).execute();
                }
            }
        };
    }

    private PaymentServiceClient getCZEService(final FragmentManager fragmentManager, final Context context, String command,
                                               final String ticket, final boolean paymentCard, final String requestId) {
        // SPManager supplies the terminal address and port, the environment flag and the document
        // counter that is bumped after acceptance.
        final SPManager spManager = new SPManager(context);
        // A one-element array lets the anonymous listener write the start time in onStart and read
        // it in onPaymentFinish, because captured locals must be effectively final.
        final long[] startTime = new long[1];
        // The same flag is passed for two separate constructor parameters.
        boolean isSKEnvironment = spManager.isSKEnvironment();
        return new PaymentServiceClient(spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                command,
                ticket,
                isSKEnvironment,
                isSKEnvironment,
                new PaymentListener() {
                    @Override
                    public void onStart() {
                        Logger.d(TAG, "onStart fiscal web service.");
                        showProgress();
                        startTime[0] = System.nanoTime();
                    }

                    @Override
                    public void onPaymentCardResult(String[] paymentMessages) {
                        Fragment fragment = fragmentManager.findFragmentByTag(PaymentFragment.TAG);
                        if (fragment != null && fragment instanceof PaymentFragment) {
                            ((PaymentFragment) fragment).savePaymentMessageIntoReceipt(paymentMessages);
                        }
                    }

                    @Override
                    public void onPaymentFinish(final BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
                        long endTime = System.nanoTime();
                        long duration = (endTime - startTime[0]);
                        // The conversion truncates to whole milliseconds, so 350,400,000 ns
                        // becomes 350.0.
                        double timeToPrintInMS = TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS);

                        // Only non-card runs that finish in under 500 ms are held back, for 2
                        // seconds with a single tick, because the interval equals the duration.
                        // The positive listener always passes paymentCard true, so its payments
                        // complete at once.
                        if (!paymentCard && timeToPrintInMS < 500) {
                            new CountDownTimer(2000, 2000) {
                                @Override
                                public void onTick(long millisUntilFinished) { }
                                @Override
                                public void onFinish() {
                                    completesCZEPayment(result, fragmentManager, spManager, context);
                                }
                            }.start();

                        } else {
                            completesCZEPayment(result, fragmentManager, spManager, context);
                        }
                    }
                },
                paymentCard, requestId);
    }

    private void completesCZEPayment(final BNPOperationResult result, final FragmentManager fragmentManager, final SPManager spManager, final Context context) {
        stopProgress();
        // On an error the dialog stays open with progress stopped. Exceptions other than these two
        // show no toast.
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
                // Any other status leaves the dialog open. On acceptance the document number is
                // incremented before returning to the cash desk with the first flag set.
                if (result.Result == PaymentStatus.PAYMENT_IS_ACCEPTED) {
                    spManager.incrementDocumentNumber();
                    paymentFragment.backToCashdesk(true, false);
                    dismiss();
                }
            }
        }
    }
}
