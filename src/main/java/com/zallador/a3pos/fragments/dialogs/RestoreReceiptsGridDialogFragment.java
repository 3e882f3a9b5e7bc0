/*
 * Shows parked receipts as a grid and restores the one the user picks into the returns screen. A
 * tap first asks ParkingSynchronizer to unpark the receipt by its unique id and the stored PID
 * key. Only a SYNC_OK result forwards the receipt list and position to the fragment tagged
 * CASHDESK_RETURNS and closes the dialog; any other result shows a toast. A long press on a locked
 * receipt asks for confirmation, then unlocks and forwards it the same way, without the unpark
 * call.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ReceiptGridAdapter;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.fragments.base.CashdeskReturnBaseFragment;
import com.zallador.a3pos.utils.ParkingSyncErrorCode;
import com.zallador.a3pos.utils.ParkingSynchronizer;
import com.zallador.a3pos.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

public class RestoreReceiptsGridDialogFragment extends DialogFragment {

    public static final String TAG = "RestoreReceiptsGridDialogFragment";

    private static final String VALUES_KEY = TAG + ".VALUES_KEY";
    private static final String NOTE_KEY = TAG + ".NOTE_KEY";

    private ReceiptGridAdapter receiptGridAdapter;
    private AdapterView.OnItemClickListener baasBaseListener;
    private GridView gridView;
    /**
     * Captured in onAttach and used as the context for the adapter, SPManager, the toasts and the
     * dialog theme wrapper.
     */
    private Activity activity;
    private List<Receipt> receipts = new ArrayList<>();

    /**
     * Receipts must be an ArrayList because of the cast, and the note is stored only when it is
     * not null.
     */
    public static RestoreReceiptsGridDialogFragment newInstance(List<Receipt> receipts, String note) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(VALUES_KEY, (ArrayList<? extends Parcelable>) receipts);
        if (note != null)
            args.putString(NOTE_KEY, note);
        RestoreReceiptsGridDialogFragment fragment = new RestoreReceiptsGridDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(VALUES_KEY, (ArrayList<? extends Parcelable>) receiptGridAdapter.getValues());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        receipts = getArguments().getParcelableArrayList(VALUES_KEY);
        String note = null;
        if (getArguments() != null) {
            note = getArguments().getString(NOTE_KEY);
        }

        gridView = (GridView) getActivity().getLayoutInflater().inflate(R.layout.dialog_select_parking_categories, null);
        baasBaseListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, final int position, final long id) {
                // The tapped receipt is read from the adapter, but on success the list forwarded
                // is the receipts list from the arguments, together with the same position.
                Receipt receipt = receiptGridAdapter.getItem(position);

                // The unpark call returns its result directly, so the choice between forwarding
                // and warning is made right here in the handler.
                if (ParkingSynchronizer.getInstance().unparkReceipt(getContext(), receipt.getUniqueId(), new SPManager(RestoreReceiptsGridDialogFragment.this.activity).getPidKey()).getErrorCode() == ParkingSyncErrorCode.SYNC_OK) {
                    Fragment fragment = getFragmentManager().findFragmentByTag("CASHDESK_RETURNS");
                    if (fragment instanceof CashdeskReturnBaseFragment) {
                        ((CashdeskReturnBaseFragment) fragment).doItemsRestoreReceiptsClick(receipts, position);
                    }

                    dismiss();
                } else {
                    Toast.makeText(activity, getString(R.string.cashdesk_warning_receipt_used), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Saved state takes priority: onSaveInstanceState stores the adapter's values under
        // VALUES_KEY, so a recreated dialog shows that list instead of the original arguments.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(VALUES_KEY)) {
            receiptGridAdapter = new ReceiptGridAdapter(activity, savedInstanceState.getParcelableArrayList(VALUES_KEY));
            gridView.setAdapter(receiptGridAdapter);
            gridView.setOnItemClickListener(baasBaseListener);
        } else {
            receiptGridAdapter = new ReceiptGridAdapter(activity, receipts);
            gridView.setAdapter(receiptGridAdapter);
            gridView.setOnItemClickListener(baasBaseListener);
        }
        gridView.setLongClickable(true);
        // Returns true only for a non-null receipt in RS_LOCKED status, consuming the long press.
        // Every other long press returns false and is left unhandled.
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            Receipt receipt = receipts.get(position);
            if (receipt != null && receipt.getStatus() == ReceiptStatus.RS_LOCKED) {
                showUnlockDialog(receipt, position);
                return true;
            }
            return false;
        });

        // With no receipts the grid view is left out, so the dialog shows only the title and the
        // cancel button.
        return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
                .setView(receipts.isEmpty() ? null : gridView)
                .setTitle(R.string.cashdesk_parking_choose_receipt)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Confirmation for a locked receipt. Yes unlocks it, forwards the receipts list and position
     * to the returns screen and closes the grid dialog itself. No only closes this confirmation.
     */
    private void showUnlockDialog(Receipt receipt, int position) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.warning_receipt_unlock)
                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        receipt.unlock(getContext());

                        Fragment fragment = getFragmentManager().findFragmentByTag("CASHDESK_RETURNS");
                        if (fragment instanceof CashdeskReturnBaseFragment) {
                            ((CashdeskReturnBaseFragment) fragment).doItemsRestoreReceiptsClick(receipts, position);
                        }

                        dismiss();
                    }
                })
                .setNegativeButton(R.string.common_no, null)
                .create();
        dialog.show();
    }
}
