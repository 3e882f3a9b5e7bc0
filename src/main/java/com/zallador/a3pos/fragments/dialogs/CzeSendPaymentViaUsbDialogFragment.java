/*
 * Shows a confirmation dialog whose two buttons act on the PaymentFragment found by its tag in the
 * activity's fragment manager. newInstance packs the ticket text, the card sum and the receipt
 * into the arguments, and onCreate copies them into fields that the click listeners read later.
 * The negative listener clears the items, resets the receipt and moves to payments. The positive
 * listener builds a command string from a receipt number and the card sum, passes it to
 * sendPaymentViaUsb and closes the dialog.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.fragments.base.BaseCzeSendPaymentDialogFragment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.SPManager;

import java.util.UUID;

public class CzeSendPaymentViaUsbDialogFragment extends BaseCzeSendPaymentDialogFragment {
    public static final String TAG = CzeSendPaymentViaUsbDialogFragment.class.getSimpleName();

    private String sumCardPayments;
    private String ticket;
    private Receipt receipt;

    /**
     * The argument keys written here must match the ones read in onCreate exactly; any mismatch
     * leaves the fields null, which sends every positive click down the back-to-cashdesk branch.
     */
    public static CzeSendPaymentViaUsbDialogFragment newInstance(String sumCardPayments, String ticket, Receipt receipt) {
        Bundle args = new Bundle();
        args.putString("BaseCzeSendPaymentDialogFragment.TICKET", ticket);
        args.putString("BaseCzeSendPaymentDialogFragment.SUM_CARD_PAYMENTS", sumCardPayments);
        args.putParcelable("BaseCzeSendPaymentDialogFragment.RECEIPT_KEY", receipt);
        CzeSendPaymentViaUsbDialogFragment dialogFragment = new CzeSendPaymentViaUsbDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = getArguments().getString("BaseCzeSendPaymentDialogFragment.TICKET");
        sumCardPayments = getArguments().getString("BaseCzeSendPaymentDialogFragment.SUM_CARD_PAYMENTS");
        receipt = getArguments().getParcelable("BaseCzeSendPaymentDialogFragment.RECEIPT_KEY");
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The three calls on the found fragment run in this order: delete the items, reset
                // the receipt with true, then swipe to payments. If no PaymentFragment carries the
                // tag, the click does nothing.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment paymentFragment = fm.findFragmentByTag(PaymentFragment.TAG);
                if (paymentFragment != null && paymentFragment instanceof PaymentFragment) {
                    PaymentFragment currentPayment = (PaymentFragment) paymentFragment;
                    currentPayment.doPositiveDeleteItemsClick();
                    currentPayment.resetReceipt(true);
                    currentPayment.swipeToPayments();
                }
            }
        };
    }

    @Override
    protected View.OnClickListener getPositiveClickListener() {
        // The fragment manager, context and SPManager are captured once, when the listener is
        // built, not at click time; every click reuses the same SPManager.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final Context context = getContext();
        final SPManager spManager = new SPManager(context);
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String receiptNumber;
                Fragment paymentFragment = fm.findFragmentByTag(PaymentFragment.TAG);
                if (paymentFragment != null && paymentFragment instanceof PaymentFragment) {
                    // Without both a ticket and a card sum there is nothing to send, so the
                    // payment goes back to the cashdesk with both flags false and the dialog stays
                    // open.
                    if (ticket == null || sumCardPayments == null) {
                        ((PaymentFragment) paymentFragment).backToCashdesk(false, false);
                        return;
                    } else {
                        // A fresh random UUID is the default receipt number, kept when no receipt
                        // was passed or the stored one has no UUID.
                        receiptNumber = UUID.randomUUID().toString();
                    }

                    // Reuse the stored receipt UUID when one exists
                    if (receipt != null) {
                        // Reloads the receipt by its unique id so the check reads the stored
                        // record instead of the copy parceled into the arguments; a non-empty
                        // stored UUID then replaces the random one, so a receipt that already has
                        // a UUID is sent under it.
                        receipt = Receipt.getReceiptById(context, receipt.getUniqueId());
                        if (receipt.getUUID() != null && !receipt.getUUID().isEmpty()) {
                            receiptNumber = receipt.getUUID();
                        }
                    }

                    // Example: receipt number abc and sum 12.50 give the fixed prefix, then
                    // abc\12.50, then CR LF; the Java literal "\\" is one backslash separating the
                    // two values.
                    String commandSdp = "\u001cU1".concat(receiptNumber).concat("\\").concat(sumCardPayments).concat("\r\n");
                    ((PaymentFragment) paymentFragment).sendPaymentViaUsb(spManager, getFragmentManager(), true, receiptNumber, ticket, sumCardPayments, commandSdp);
                    // The dialog closes only after the hand-off, and only when a PaymentFragment
                    // was found.
                    dismiss();
                }
            }
        };

    }
}
