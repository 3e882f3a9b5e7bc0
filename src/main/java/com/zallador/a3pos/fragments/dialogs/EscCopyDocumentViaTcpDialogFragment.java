/*
 * Reprints the last document through one of two clients, chosen by the SK environment flag from
 * SPManager at click time. SK mode sends a fixed command through ServiceClient; other modes send
 * the stored ticket through PaymentServiceClient. Both paths record the start time in onStart,
 * hold back fast answers for ELAPSED_DELAY and then hand the result to completesPayment, which
 * stops the progress, shows a toast for a known exception, or marks the payment as accepted and
 * dismisses. Both clients are started with executeOnExecutor on the AsyncTask thread pool.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.epson.PaymentServiceClient;
import com.zallador.a3pos.communication.epson.ServiceClient;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.epson.interfaces.PaymentListener;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.fragments.base.BaseCopyDocumentDialogFragment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.SPManager;
import com.peldeto.a3softlogger.Logger;

import java.util.concurrent.TimeUnit;

public class EscCopyDocumentViaTcpDialogFragment extends BaseCopyDocumentDialogFragment {
    public static final String TAG = EscCopyDocumentViaTcpDialogFragment.class.getSimpleName();

    private static final String TICKET_KEY = "EscCopyDocumentViaTcpDialogFragment.TICKET_KEY";

    /**
     * Milliseconds; protected, so subclasses can read the same 500 ms threshold and 2,000 ms hold.
     */
    protected static final int MAX_ELAPSED_TIME = 500;
    protected static final int ELAPSED_DELAY = 2_000;

    /**
     * Read from the arguments in onCreate; it is used only on the non-SK path.
     */
    private String ticket;

    public static EscCopyDocumentViaTcpDialogFragment newInstance(String ticket) {
        Bundle bundle = new Bundle();
        bundle.putString(TICKET_KEY, ticket);
        EscCopyDocumentViaTcpDialogFragment instance = new EscCopyDocumentViaTcpDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = getArguments().getString(TICKET_KEY);
    }

    @Override
    protected View.OnClickListener getPositiveClickListener() {
        // The SPManager is created once with the listener, but isSKEnvironment is asked again on
        // every click, so a changed setting takes effect at the next press.
        final SPManager spManager = new SPManager(getContext());
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spManager.isSKEnvironment()) {
                    // This branch is reached only when the environment is SK, so true is passed as
                    // isSkEnvironment; the same flag later becomes ignoreResultCode.
                    printLastSkReceipt(fragmentManager, getContext(), "\u001CUC", spManager, true);
                } else {
                    printLastCzeReceipt(fragmentManager, getContext(), ticket);
                }
            }
        };
    }

    /**
     * The isSkEnvironment flag is passed to ServiceClient in two argument positions and, through
     * completesPayment, makes any result without an exception count as accepted.
     */
    private void printLastSkReceipt(final FragmentManager fragmentManager, final Context context, String command, final SPManager spManager, final boolean isSkEnvironment) {
        // A one-element array lets the anonymous callbacks write the start time, since captured
        // locals must be effectively final.
        final long[] startTime = new long[1];

        final ServiceClient service = new ServiceClient(
                spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                command, isSkEnvironment, isSkEnvironment,
                new BNPIServiceEvents() {
                    @Override
                    public void onStart() {
                        Logger.d(TAG, "onStart fiscal web service.");
                        showProgress();
                        startTime[0] = System.nanoTime();
                    }

                    @Override
                    public void onFinish(final BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
                        long elapsedTime = System.nanoTime() - startTime[0];
                        // Keep the progress visible for a while when the service answers too quickly
                        if (TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS) < MAX_ELAPSED_TIME) {
                            // Example: a reply after 200 ms is under 500, so this 2,000 ms timer
                            // runs before completesPayment; onTick is empty, so only onFinish
                            // acts.
                            new CountDownTimer(ELAPSED_DELAY, ELAPSED_DELAY) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    completesPayment(result, fragmentManager, spManager, context, isSkEnvironment);
                                }
                            }.start();
                        } else {
                            completesPayment(result, fragmentManager, spManager, context, isSkEnvironment);
                        }

                    }
                }
        );

        // Starting on the thread-pool executor lets this request run alongside other AsyncTasks
        // instead of waiting behind them.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void printLastCzeReceipt(final FragmentManager fragmentManager, final Context context, String ticket) {
        final PaymentServiceClient paymentService = getPaymentService(fragmentManager, context, ticket);

        paymentService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The SK flag is read again here; on the click path this method is reached only when it was
     * false, so completesPayment then requires PAYMENT_IS_ACCEPTED.
     */
    private PaymentServiceClient getPaymentService(final FragmentManager fm, final Context context, final String ticket) {
        final SPManager spManager = new SPManager(context);
        final long[] startTime = new long[1];
        final boolean isSKEnvironment = spManager.isSKEnvironment();
        return new PaymentServiceClient(
                spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                "",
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
                    public void onPaymentFinish(final BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
                        long elapsedTime = System.nanoTime() - startTime[0];
                        if (TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS) < MAX_ELAPSED_TIME) {
                            new CountDownTimer(ELAPSED_DELAY, ELAPSED_DELAY) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    completesPayment(result, fm, spManager, context, isSKEnvironment);
                                }
                            }.start();
                        } else {
                            completesPayment(result, fm, spManager, context, isSKEnvironment);
                        }
                    }

                    @Override
                    public void onPaymentCardResult(String[] results) {
                    }
                }, false, "");
    }

    /**
     * stopProgress runs first so the progress ends in every outcome, including the early return.
     */
    private void completesPayment(BNPOperationResult result, FragmentManager fm, SPManager spManager, final Context context, boolean ignoreResultCode) {
        stopProgress();
        // An exception ends the attempt with the dialog open; only out-of-paper and
        // required-closure produce a toast.
        if (result.Exception != null) {

            if (result.Exception instanceof OutOfPaperException) {
                Toast.makeText(context, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
            } else if (result.Exception instanceof RequiredClosureException) {
                Toast.makeText(context, R.string.status_required_closure, Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Without a PaymentFragment under its tag, nothing is marked and the dialog stays open.
        Fragment paymentFragment = fm.findFragmentByTag(PaymentFragment.TAG);
        if (paymentFragment != null && paymentFragment instanceof PaymentFragment) {
            PaymentFragment currentPayment = (PaymentFragment) paymentFragment;

            // The result is accepted either by status or by ignoreResultCode; example: SK mode
            // with any status and no exception still calls paymentIsAccepted(true).
            if (result.Result == PaymentStatus.PAYMENT_IS_ACCEPTED || ignoreResultCode) {
                currentPayment.paymentIsAccepted(true);
                // Dismisses only after the payment fragment has been told, so a rejected non-SK
                // result leaves the dialog open for another try.
                dismiss();
            }

        }

    }
}
